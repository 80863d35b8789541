/*
 * Defines four edit modes as constants: NONE, DOODLE, MOSAIC and CLIP.
 */
package com.quavator.rm.imgEdit;

public enum EditMode {
    NONE,DOODLE,MOSAIC,CLIP
}
