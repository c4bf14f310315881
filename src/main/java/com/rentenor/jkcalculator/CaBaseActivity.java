package com.rentenor.jkcalculator;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that draw their own title bar and colour the status bar to match it.
 */
public class CaBaseActivity extends AppCompatActivity {

    /**
     * 状态栏着色。白色状态栏上图标改为深色，以免看不清。
     */
    protected void initStatsBar(int colorRes) {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(colorRes));
        if (colorRes == R.color.white && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
