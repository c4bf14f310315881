/*
 * Formats a money amount with thousands separators and exactly two decimals, rounding half up.
 */
package com.rentenor.jkcalculator;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class XXFormatUtils {

    /**
     * 金额千分位、两位小数：1234567.8 → "1,234,567.80"，0 → "0.00"
     */
    public static String formatTosepara(double data) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        // Negative input keeps its minus sign.
        return df.format(data);
    }
}
