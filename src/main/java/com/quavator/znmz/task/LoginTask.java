/*
 * Declares an AppService field and a Context field, and nothing else.
 */
package com.quavator.znmz.task;

import android.content.Context;

import com.quavator.znmz.net.service.AppService;

public class LoginTask {
    private AppService loginService;
    private Context context;
}
