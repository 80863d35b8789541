package com.quavator.rm.Bean;

import wendu.dsbridge.CompletionHandler;

/**
 * What a page's call through the JS bridge hands to its screen: the handler to answer the page
 * with, the call's data and the action the screen takes. Without an action it is the picture
 * selector's request code (188), under which the picked files come back to the screen.
 */
public class JsCallBackBean {
    private CompletionHandler<String> handler;
    private String data;
    private int action;

    public JsCallBackBean(CompletionHandler<String> handler, String data, int action) {
        this.handler = handler;
        this.data = data;
        this.action = action;
    }

    public JsCallBackBean(CompletionHandler<String> handler, String data) {
        this(handler, data, 188);
    }

    public CompletionHandler<String> getHandler() {
        return handler;
    }

    public String getData() {
        return data;
    }

    public int getAction() {
        return action;
    }
}
