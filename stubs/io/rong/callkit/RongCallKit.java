// Stand-in for the RongCloud call kit (io.rong.callkit).
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> memberIds);
    }

    /**
     * Called when the app's main view shows. The kit would bring back a call screen that was put aside;
     * the stand-in's call screen (SingleCallActivity) is never put aside, so there is none to bring back.
     */
    public static void onViewCreated() {
    }
}
