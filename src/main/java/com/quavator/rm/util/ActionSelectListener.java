package com.quavator.rm.util;

/**
 * A custom item of a web view's text-selection menu was tapped: its title and the selected text.
 */
public interface ActionSelectListener {
    void onClick(String title, String text);
}
