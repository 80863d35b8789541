// Stand-in for the RongCloud call kit (io.rong.callkit): the action that the call screen is started for.
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL;

    public String getName() {
        return name();
    }
}
