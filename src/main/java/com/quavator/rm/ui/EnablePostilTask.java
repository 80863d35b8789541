/*
 * Enables postil permission on the activity and then calls initPostil, so commentsJurisdiction is
 * already true when initPostil runs.
 */
package com.quavator.rm.ui;

class EnablePostilTask implements Runnable {
    private final JsCallbackHandler handler;

    EnablePostilTask(JsCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.commentsJurisdiction = true;
        handler.activity.initPostil();
    }
}
