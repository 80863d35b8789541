/*
 * Measures the navigation bar as the gap between the display's full height and the height
 * available to apps.
 */
package com.quavator.rm.util;

import android.app.Activity;
import android.graphics.Point;
import android.view.Display;

/**
 * 虚拟导航栏
 */
public class NavigationBarUtil {
    /**
     * 屏幕上显示导航栏时返回其高度（真实高度与可用高度之差），否则为 0
     */
    public static int getNavigationBarHeightIfRoom(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        Point realSize = new Point();
        display.getSize(size);
        display.getRealSize(realSize);
        // Only heights are compared, so a real height of 2340 and a usable height of 2208 give
        // 132. max keeps the result from going below 0.
        return Math.max(realSize.y - size.y, 0);
    }
}
