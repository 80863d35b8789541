/*
 * Picture editing screen that behaves like PictureEditActivity, except that initData is overridden
 * to do nothing.
 */
package com.quavator.rm.ui;

import com.quavator.rm.imgEdit.PictureEditActivity;

public class MyPicEditActivity extends PictureEditActivity {

    @Override
    public void initData() {
    }
}
