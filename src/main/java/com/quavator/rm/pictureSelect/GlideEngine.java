package com.quavator.rm.pictureSelect;

/**
 * The main app's name for the speech module's Glide image engine (createGlideEngine and
 * loadRoundImage are inherited).
 */
public class GlideEngine extends com.quavator.zsrmaudio.pictureSelect.GlideEngine {
}
