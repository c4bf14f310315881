/*
 * Preference keys the calculator screens share through UtilsSharePre.
 */
package com.rentenor.jkcalculator.utils;

public class Constants {
    //计算器历史记录，JSON字符串
    public static final String SP_HISTORY = "sp_history";
    //计算器精度，int类型，0为默认
    public static final String SP_PRECISION = "sp_precision";
}
