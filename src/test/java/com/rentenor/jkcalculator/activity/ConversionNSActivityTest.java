/*
 * Drives the base-conversion screen, which reads the input in the chosen base and shows it in
 * binary, octal, decimal and hexadecimal as the text changes. Choosing a base that the current
 * text doesn't fit, or typing a digit outside that base, empties all four results.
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
public class ConversionNSActivityTest {

    /**
     * Joins the four result views with spaces; when all are empty, the trim leaves the empty
     * string.
     */
    private static String results(Activity activity) {
        int[] ids = {R.id.tv_resultBinary, R.id.tv_resultOctal, R.id.tv_resultDecimal, R.id.tv_resultHex};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) activity.findViewById(id)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void writesTheNumberInAllFourBasesAndRefusesDigitsOfAnotherBase() {
        Activity activity = Robolectric.buildActivity(ConversionNSActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.et_input);

        input.setText("255");
        assertEquals("11111111 377 255 FF", results(activity));

        // The input is cleared before hexadecimal is chosen, so the base switch has no text to
        // check and FF is then read as hexadecimal digits.
        input.setText("");
        activity.findViewById(R.id.tv_hex).performClick();
        input.setText("FF");
        assertEquals("11111111 377 255 FF", results(activity));
        assertNull(ShadowToast.getTextOfLatestToast());

        // the result follows the chosen base, and digits it doesn't allow leave no stale result
        activity.findViewById(R.id.tv_binary).performClick();
        // Switching to binary while FF is still typed refuses the text at once and clears every
        // result.
        assertEquals("请输入正确的二进制整数", ShadowToast.getTextOfLatestToast());
        assertEquals("", results(activity));
        input.setText("2");
        assertEquals("", results(activity));
        input.setText("101");
        // 101 in binary is 5, and 5 reads the same in octal, decimal and hexadecimal.
        assertEquals("101 5 5 5", results(activity));

        input.setText("");
        assertEquals("", results(activity));
    }
}
