// Stand-in for the RongCloud call kit (io.rong.callkit).
package io.rong.callkit;

import java.util.ArrayList;

public class RongCallKit {

    public interface OnGroupMembersResult {
        void onGotMemberList(ArrayList<String> memberIds);
    }

    /** The app's source of a group's members for a group call (the members now, or null and the result later). */
    public interface GroupMembersProvider {
        ArrayList<String> getMemberList(String groupId, OnGroupMembersResult result);
    }

    /** Kept for a group call's member choice; the app starts only single calls, so the stand-in never asks it. */
    private static GroupMembersProvider groupMembersProvider;

    public static void setGroupMemberProvider(GroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    /**
     * Called when the app's main view shows. The kit would bring back a call screen that was put aside;
     * the stand-in's call screen (SingleCallActivity) is never put aside, so there is none to bring back.
     */
    public static void onViewCreated() {
    }
}
