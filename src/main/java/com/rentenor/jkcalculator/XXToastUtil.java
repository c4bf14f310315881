/*
 * Shows short toasts through one eagerly created shared instance.
 */
package com.rentenor.jkcalculator;

import android.content.Context;
import android.widget.Toast;

/**
 * One shared instance that shows short toasts.
 */
public class XXToastUtil {
    private static final XXToastUtil instance = new XXToastUtil();

    public static XXToastUtil getInstance() {
        return instance;
    }

    public void showToast(Context context, String text) {
        // Each call makes and shows a new toast and leaves any earlier one to run its course.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
