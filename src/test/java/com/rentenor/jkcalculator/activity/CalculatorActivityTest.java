/*
 * Drives CalculatorActivity through key clicks and checks its input and result text. It then
 * follows the app to the history and precision screens and back, as the framework would. Results
 * come from a worker thread held in the private field calcThread, so the helpers join that thread
 * and drain the main looper after each equals key.
 */
package com.rentenor.jkcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.utils.Constants;
import com.rentenor.jkcalculator.utils.UtilsSharePre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The calculator, its history and its precision screens, joined as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    //按键，"=" 之后等计算线程结束，把结果送到界面
    private static void press(Activity activity, int... keys) throws Exception {
        for (int key : keys) {
            activity.findViewById(key).performClick();
            // Only the equals keys are waited on; other keys are checked straight after the click.
            if (key == R.id.btn_normalEqual || key == R.id.btn_scienceEqual) {
                awaitResult(activity);
            }
        }
    }

    private static void awaitResult(Activity activity) throws Exception {
        // Reflection ties the test to the field name calcThread; renaming it makes
        // getDeclaredField throw.
        java.lang.reflect.Field field = CalculatorActivity.class.getDeclaredField("calcThread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(activity);
        if (thread != null) {
            // A null field is skipped, and the join waits at most five seconds.
            thread.join(5000);
        }
        // Runs the tasks queued on the main looper, so work posted back by the thread reaches the
        // views before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.mRecyclerView);
        // Without a measure and layout the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void basicAndScientificKeysEvaluateClearAndDelete() throws Exception {
        Activity activity = Robolectric.buildActivity(CalculatorActivity.class).setup().get();
        press(activity, R.id.btn_normal1, R.id.btn_normal2, R.id.btn_normalAdd, R.id.btn_normal3,
                R.id.btn_normalMul, R.id.btn_normal4, R.id.btn_normalEqual);
        // × binds before +, so 12+3×4 is 12+12 = 24.
        assertEquals("12+3×4", text(activity, R.id.et_input));
        assertEquals("24", text(activity, R.id.tv_result));

        // Delete removes the last character, the 4, so 12+3×0 gives 12.
        press(activity, R.id.btn_normalDelete, R.id.btn_normal0, R.id.btn_normalEqual);
        assertEquals("12+3×0", text(activity, R.id.et_input));
        assertEquals("12", text(activity, R.id.tv_result));
        press(activity, R.id.btn_normalClear);
        assertEquals("", text(activity, R.id.et_input));
        assertEquals("0", text(activity, R.id.tv_result));

        activity.findViewById(R.id.tv_tabScience).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_science).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_normal).getVisibility());
        press(activity, R.id.btn_scienceSin, R.id.btn_science3, R.id.btn_science0, R.id.btn_scienceRight, R.id.btn_scienceEqual);
        // sin works in degrees: sin(30) = 0.5.
        assertEquals("0.5", text(activity, R.id.tv_result));
        press(activity, R.id.btn_scienceClear, R.id.btn_science2, R.id.btn_scienceExt, R.id.btn_science2,
                R.id.btn_science5, R.id.btn_science6, R.id.btn_scienceEqual);
        // Typed as 2, Ext, 256, the expected 16 is the square root of 256.
        assertEquals("16", text(activity, R.id.tv_result));
        press(activity, R.id.btn_scienceClear, R.id.btn_science5, R.id.btn_scienceN, R.id.btn_scienceEqual);
        assertEquals("120", text(activity, R.id.tv_result));

        // 空输入的 "=" 显示 0；每个数只能输入一个小数点
        press(activity, R.id.btn_scienceClear, R.id.btn_science8, R.id.btn_scienceEqual, R.id.btn_scienceClear, R.id.btn_scienceEqual);
        // The earlier result 8 must be replaced by 0, not kept.
        assertEquals("0", text(activity, R.id.tv_result));
        press(activity, R.id.btn_science1, R.id.btn_scienceDot, R.id.btn_science5, R.id.btn_scienceDot, R.id.btn_science5);
        // The second dot in 1.5.5 is dropped, so one number keeps a single dot.
        assertEquals("1.55", text(activity, R.id.et_input));
        press(activity, R.id.btn_scienceClear, R.id.btn_science1, R.id.btn_scienceDot, R.id.btn_science5, R.id.btn_scienceAdd,
                R.id.btn_science2, R.id.btn_scienceDot, R.id.btn_science5, R.id.btn_scienceEqual);
        // After the + a new number starts and may take its own dot.
        assertEquals("1.5+2.5", text(activity, R.id.et_input));
        assertEquals("4", text(activity, R.id.tv_result));
        ((EditText) activity.findViewById(R.id.et_input)).setSelection(5);
        // Selection 5 places the cursor right after the 2 of 2.5, a number that already has a dot,
        // so the dot key changes nothing.
        press(activity, R.id.btn_scienceDot);
        assertEquals("1.5+2.5", text(activity, R.id.et_input));
    }

    @Test
    public void historyListsResultsNewestFirstAndAPickedRowIsRecomputed() throws Exception {
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        CalculatorActivity calculator = controller.get();
        // 1+1 is evaluated twice and 2×3 once, yet the history below holds two rows.
        press(calculator, R.id.btn_normal1, R.id.btn_normalAdd, R.id.btn_normal1, R.id.btn_normalEqual, R.id.btn_normalEqual,
                R.id.btn_normalClear, R.id.btn_normal2, R.id.btn_normalMul, R.id.btn_normal3, R.id.btn_normalEqual);

        calculator.findViewById(R.id.ll_toolBarRight).performClick();
        // The toolbar's right control opens the menu panel that holds the history entry.
        assertEquals(View.VISIBLE, calculator.findViewById(R.id.rl_tab_show).getVisibility());
        calculator.findViewById(R.id.tv_history).performClick();
        // Pausing mirrors the calculator being covered by the history screen; it is resumed after
        // the result arrives.
        controller.pause();
        ShadowActivity.IntentForResult request = shadowOf(calculator).getNextStartedActivityForResult();
        assertEquals(CalculatorHistoryActivity.class.getName(), request.intent.getComponent().getClassName());

        Activity history = Robolectric.buildActivity(CalculatorHistoryActivity.class, request.intent).setup().get();
        assertEquals(2, ((RecyclerView) history.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        View newest = row(history, 0);
        assertEquals("2×3", ((TextView) newest.findViewById(R.id.tv_equation)).getText().toString());
        assertEquals("=6", ((TextView) newest.findViewById(R.id.tv_result)).getText().toString());
        row(history, 1).performClick();
        // Picking a row finishes the history screen with a result.
        assertTrue(history.isFinishing());

        // Hands the history's result code and data to the calculator as the framework would,
        // before onResume.
        shadowOf(calculator).receiveResult(request.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        controller.resume();
        // The picked equation is computed again on the worker thread, so the test waits for it.
        awaitResult(calculator);
        assertEquals("1+1", text(calculator, R.id.et_input));
        assertEquals("2", text(calculator, R.id.tv_result));
        // 光标在选回的算式之后，可接着删除和输入
        press(calculator, R.id.btn_normalDelete);
        // Delete removes the final 1, which shows the cursor was placed at the end.
        assertEquals("1+", text(calculator, R.id.et_input));
        press(calculator, R.id.btn_normal2, R.id.btn_normalMul, R.id.btn_normal2, R.id.btn_normalEqual);
        assertEquals("1+2×2", text(calculator, R.id.et_input));
        assertEquals("5", text(calculator, R.id.tv_result));

        // 从历史记录返回而不选择时，输入不变
        shadowOf(calculator).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        // A cancelled result with no data must leave the input untouched.
        assertEquals("1+2×2", text(calculator, R.id.et_input));
    }

    @Test
    public void confirmedPrecisionAppliesToTheNextResultAndBackKeepsTheOldOne() throws Exception {
        ActivityController<CalculatorActivity> controller = Robolectric.buildActivity(CalculatorActivity.class).setup();
        CalculatorActivity calculator = controller.get();
        // The precision entry starts CalculatorPrecisionActivity, which the test builds from that
        // same intent.
        calculator.findViewById(R.id.tv_setPrecision).performClick();
        Intent intent = shadowOf(calculator).getNextStartedActivity();
        controller.pause();

        Activity precision = Robolectric.buildActivity(CalculatorPrecisionActivity.class, intent).setup().get();
        // Row i stands for i decimals, and row 0, the default, is ticked while nothing is saved.
        assertEquals("3位", ((TextView) row(precision, 3).findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, row(precision, 0).findViewById(R.id.iv_select).getVisibility());
        row(precision, 3).performClick();
        // The right toolbar text confirms the choice, which saves it and closes the screen.
        precision.findViewById(R.id.tv_toolBarRightText).performClick();
        assertTrue(precision.isFinishing());

        controller.resume();
        press(calculator, R.id.btn_normal1, R.id.btn_normalDiv, R.id.btn_normal3, R.id.btn_normalEqual);
        // With 3 decimals and half-up rounding, 1÷3 shows as 0.333.
        assertEquals("0.333", text(calculator, R.id.tv_result));

        Activity reopened = Robolectric.buildActivity(CalculatorPrecisionActivity.class, intent).setup().get();
        // The reopened list ticks the saved 3 rather than the default.
        assertEquals(View.VISIBLE, row(reopened, 3).findViewById(R.id.iv_select).getVisibility());
        assertEquals(View.GONE, row(reopened, 0).findViewById(R.id.iv_select).getVisibility());
        row(reopened, 0).performClick();
        reopened.findViewById(R.id.ll_toolBarBack).performClick();
        // Going back after picking row 0 keeps the saved 3, so only confirming writes the choice.
        assertEquals(3, UtilsSharePre.getPreferenceInt(reopened, Constants.SP_PRECISION, 0));
    }
}
