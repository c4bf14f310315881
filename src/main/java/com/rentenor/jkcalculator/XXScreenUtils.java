/*
 * Returns the current display width in pixels, read from the context's resources.
 */
package com.rentenor.jkcalculator;

import android.content.Context;

public class XXScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
