// Stand-in for the RongCloud call SDK (io.rong.calllib): holds the one call of this process, from the
// moment it is dialled until it is hung up. State only: no media, no signalling.
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession callSession;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    /** The call going on, or null. */
    public synchronized RongCallSession getCallSession() {
        return callSession;
    }

    public synchronized RongCallSession startCall(String targetId, RongCallCommon.CallMediaType mediaType) {
        callSession = new RongCallSession(targetId, mediaType, System.currentTimeMillis());
        return callSession;
    }

    public synchronized void hangUpCall() {
        callSession = null;
    }
}
