package com.quavator.ms.model;

/**
 * The video capture settings. The capture resolution grade is the engine's scale: 0 low,
 * 1 medium, 2 high (720p), 3 super high; capture runs at high.
 */
public class ParameterSettingValues {
    private static final ParameterSettingValues INSTANCE = new ParameterSettingValues();
    private final int captureResolutionGrade = 2;

    public static ParameterSettingValues instance() {
        return INSTANCE;
    }

    public int getCaptureResolutionGrade() {
        return captureResolutionGrade;
    }
}
