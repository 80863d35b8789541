// Stand-in for the RongCloud IM kit 2.x (io.rong.imkit): a plugin of the conversation view's extension
// panel (ConversationFragment.onPluginClicked).
package io.rong.imkit.plugin;

import android.content.Context;

import androidx.fragment.app.Fragment;

public interface IPluginModule {
    String obtainTitle(Context context);

    void onClick(Fragment currentFragment);
}
