/*
 * Extends the chat screen so that each click on an extension-panel plugin is logged with its index
 * before the base class handles it.
 */
package com.quavator.rm.fragment;

import com.quavator.rm.util.WgLog;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;

public class MyConversationFragment extends ConversationFragment {
    /**
     * 点击扩展面板插件时的回调
     */
    @Override
    public void onPluginClicked(IPluginModule iPluginModule, int i) {
        WgLog.i("MyConversationFragment", "MyConversationFragment.onPluginClicked(MyConversationFragment.java:14):" + i);
        super.onPluginClicked(iPluginModule, i);
    }
}
