/*
 * Checks that the launcher intent opens MainActivity with its menu title. It then clicks each menu
 * control, asserts the activity that click starts, and builds that activity to show it opens.
 */
package com.rentenor.jkcalculator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.rentenor.jkcalculator.activity.CalculatorActivity;
import com.rentenor.jkcalculator.activity.CapitalMoneyActivity;
import com.rentenor.jkcalculator.activity.ConversionNSActivity;
import com.rentenor.jkcalculator.activity.LoanCalculatorActivity;
import com.rentenor.jkcalculator.activity.MainActivity;
import com.rentenor.jkcalculator.activity.SettingActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and opens each entry of the main menu.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainMenuWhoseEntriesOpenTheirScreens() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest's launcher entry for this package.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs create, start, post-create, resume and visible, as a real launch would.
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // This title text is set by MainActivity on the shared toolbar.
        assertEquals("选择计算器", ((TextView) main.findViewById(R.id.tv_toolBarTitle)).getText().toString());

        // controls and screens are parallel arrays: entry i of one belongs to entry i of the
        // other, so they must change together.
        int[] controls = {R.id.ll_conversionNS, R.id.ll_loanCalculate, R.id.ll_capitalMoney, R.id.ll_mathCalculate, R.id.iv_toolBarRightImg};
        List<Class<? extends Activity>> screens = Arrays.asList(ConversionNSActivity.class, LoanCalculatorActivity.class, CapitalMoneyActivity.class, CalculatorActivity.class, SettingActivity.class);
        for (int i = 0; i < controls.length; i++) {
            main.findViewById(controls[i]).performClick();
            // Taking the next started intent removes it, so each pass sees only the intent its own
            // click started.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // the screen it names opens
            Robolectric.buildActivity(screens.get(i), started).setup();
        }
    }
}
