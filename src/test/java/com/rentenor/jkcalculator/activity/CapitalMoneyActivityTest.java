/*
 * Drives the capital-amount screen through Robolectric. Each text typed into the input is written
 * at once as a Chinese capital money amount in the result view. Text that is no valid amount
 * leaves the result empty and shows a toast.
 */
package com.rentenor.jkcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.rentenor.jkcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CapitalMoneyActivityTest {

    @Test
    public void writesAmountsInCapitalsAndRefusesWhatIsNoAmount() {
        Activity activity = Robolectric.buildActivity(CapitalMoneyActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_input);
        TextView result = activity.findViewById(R.id.tv_result);
        // Pairs of typed text and expected capitals; the last case is the largest accepted amount,
        // thirteen integer digits and two decimals.
        String[][] cases = {
                {"1234.56", "壹仟贰佰叁拾肆元伍角陆分"},
                {"100", "壹佰元整"},
                {"1001", "壹仟零壹元整"},
                {"100000", "壹拾万元整"},
                {"100050000", "壹亿零伍万元整"},
                {"0.5", "伍角"},
                {"10.05", "壹拾元零伍分"},
                {"0", "零元整"},
                {"9999999999999.99", "玖万亿玖仟玖佰玖拾玖亿玖仟玖佰玖拾玖万玖仟玖佰玖拾玖元玖角玖分"},
        };
        for (String[] c : cases) {
            input.setText(c[0]);
            // The typed text is the assertion message, so a failure names its own case.
            assertEquals(c[0], c[1], result.getText().toString());
        }
        // None of the valid cases may have raised the refusal toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Three decimals and fourteen integer digits both exceed the limit that the toast states.
        for (String bad : new String[]{"1.234", "10000000000000"}) {
            input.setText(bad);
            assertEquals(bad, "", result.getText().toString());
            assertEquals("请输入正确的金额（最多13位整数、两位小数）", ShadowToast.getTextOfLatestToast());
        }
        input.setText("");
        assertEquals("", result.getText().toString());
    }
}
