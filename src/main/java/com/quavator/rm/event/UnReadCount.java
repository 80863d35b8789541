/*
 * Carries one int count, fixed at construction and replaceable later through the setter.
 */
package com.quavator.rm.event;

public class UnReadCount {
    private int unRead;

    public UnReadCount(int unRead) {
        this.unRead = unRead;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
