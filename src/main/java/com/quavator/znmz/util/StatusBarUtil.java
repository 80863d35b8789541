package com.quavator.znmz.util;

import com.quavator.rm.util.StatusBarFontUtil;

/**
 * 状态栏颜色与文字颜色，与主应用的 StatusBarFontUtil 相同
 */
public class StatusBarUtil extends StatusBarFontUtil {
}
