/*
 * Gives fragments a shared base with two services. It lazily parses and caches a UserPerm record
 * stored as JSON in MMKV under "userinfo_mz". It also builds one bottom confirm dialog that later
 * calls reuse.
 */
package com.quavator.znmz.fragment;

import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mmkv.MMKV;
import com.quavator.znmz.bean.UserPerm;
import com.quavator.znmz.view.BottomSelectSureDialog;

public abstract class BaseFragment extends Fragment {

    private long dialogCreateTime;
    private Handler handler = new Handler();

    public BottomSelectSureDialog sureDialog,sureDialog1;
    private UserPerm userInfo = null;

    /**
     * Parses once and caches, so later MMKV changes are not seen. An empty or missing value
     * returns null and leaves the cache unset, so the next call reads MMKV again.
     */
    public UserPerm getUserInfo() {
        if (userInfo == null) {
            if (!TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("userinfo_mz"))) {
                String s = MMKV.defaultMMKV().decodeString("userinfo_mz");
                userInfo=new Gson().fromJson(s, new TypeToken<UserPerm>() {
                }.getType());
            }

        }
        return userInfo;
    }
    public void closeAllActivity(){

    }


    /**
     * The listener is attached only when the dialog is first built. On later calls only the title
     * changes and the passed listener is ignored.
     */
    public void showSureDialog(String title, BottomSelectSureDialog.bottomDialogOnClickListener listener ){
        if(sureDialog==null){
            sureDialog=new BottomSelectSureDialog(getActivity(),0);
            sureDialog.setBottomDialogOnClickListener(listener);
        }
        sureDialog.setTitle(title);
        sureDialog.myShow();
    }

    /**
     * Same lazy build and title update as showSureDialog, but without showing the dialog.
     */
    public void initSureDialog(String title, BottomSelectSureDialog.bottomDialogOnClickListener listener){
        if(sureDialog==null){
            sureDialog=new BottomSelectSureDialog(getActivity(),0);
            sureDialog.setBottomDialogOnClickListener(listener);
        }
        sureDialog.setTitle(title);
    }
}
