// Stand-in for the RongCloud push SDK (io.rong.push). The in-process IM has no push channel and posts no
// notifications, so there are none of its own to clear.
package io.rong.push;

import android.content.Context;

public class RongPushClient {

    public static void clearAllNotifications(Context context) {
        // nothing posted, nothing to clear
    }
}
