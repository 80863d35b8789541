// Stand-in for the RongCloud call SDK (io.rong.calllib): the media of a call.
package io.rong.calllib;

public class RongCallCommon {

    public enum CallMediaType {
        AUDIO,
        VIDEO
    }
}
