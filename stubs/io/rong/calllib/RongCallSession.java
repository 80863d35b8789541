// Stand-in for the RongCloud call SDK (io.rong.calllib): the state of one call (no media flows).
package io.rong.calllib;

public class RongCallSession {
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private final long startTime;

    public RongCallSession(String targetId, RongCallCommon.CallMediaType mediaType, long startTime) {
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.startTime = startTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    /** When the call was dialled, in milliseconds since the epoch. */
    public long getStartTime() {
        return startTime;
    }
}
