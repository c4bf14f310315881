/*
 * Turns a typed amount of yuan into its Chinese uppercase form on every text change. initView
 * wires the back button and a TextWatcher that calls convert, which checks the text and hands it
 * to toCapital. toCapital walks the integer digits in groups of four and then adds jiao and fen.
 */
package com.rentenor.jkcalculator.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXToastUtil;

/**
 * 大写金额：把输入的金额（元）写成支票上的中文大写，如 1234.56 为 壹仟贰佰叁拾肆元伍角陆分
 */
public class CapitalMoneyActivity extends CaBaseActivity implements View.OnClickListener {
    private static final String[] NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    /**
     * Indexed by position / 4; with at most 13 integer digits the top position 12 gives index 3,
     * the last entry.
     */
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    private LinearLayout ll_toolBarBack;
    private TextView tv_toolBarTitle;
    private EditText et_input;
    private TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capital_money);
        initStatsBar(R.color.white);
        initView();
    }

    private void initView() {
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setText("大写金额");
        et_input = findViewById(R.id.et_input);
        tv_result = findViewById(R.id.tv_result);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                convert();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toolBarBack:
                finish();
                break;
        }
    }

    private void convert() {
        String text = et_input.getText().toString();
        // Clearing first means an empty or rejected input leaves no stale result.
        tv_result.setText("");
        if (text.isEmpty()) {
            return;
        }
        // 最多13位整数、两位小数，即不超过 9999999999999.99
        if (!text.matches("\\d{1,13}(\\.\\d{0,2})?")) {
            XXToastUtil.getInstance().showToast(this, "请输入正确的金额（最多13位整数、两位小数）");
            return;
        }
        tv_result.setText(toCapital(text));
    }

    private String toCapital(String amount) {
        String[] parts = amount.split("\\.");
        // Leading zeros are dropped, so "0.05" leaves an empty integer part and no 元 is written:
        // the result is 伍分.
        String integer = parts[0].replaceFirst("^0+", "");
        // Padding with "00" guarantees two characters, so "1.5" gives jiao 5 and fen 0.
        String fraction = (parts.length > 1 ? parts[1] : "") + "00";
        int jiao = fraction.charAt(0) - '0';
        int fen = fraction.charAt(1) - '0';
        StringBuilder sb = new StringBuilder();
        // 跳过的0，在下一个非0数字前写一个"零"
        boolean zero = false;
        for (int i = 0; i < integer.length(); i++) {
            int digit = integer.charAt(i) - '0';
            // Power of ten of this digit: in "1234" the digit 1 has position 3 and takes 仟.
            int position = integer.length() - 1 - i;
            if (digit == 0) {
                zero = true;
            } else {
                if (zero) {
                    sb.append("零");
                    zero = false;
                }
                sb.append(NUMBERS[digit]).append(UNITS[position % 4]);
            }
            // 每四位一节，节内有非0数字才写节名（万、亿、万亿）
            if (position > 0 && position % 4 == 0 && !integer.substring(Math.max(0, i - 3), i + 1).matches("0+")) {
                sb.append(SECTIONS[position / 4]);
            }
        }
        if (sb.length() > 0) {
            sb.append("元");
        }
        if (jiao > 0) {
            sb.append(NUMBERS[jiao]).append("角");
        } else if (fen > 0 && sb.length() > 0) {
            sb.append("零");
        }
        if (fen > 0) {
            sb.append(NUMBERS[fen]).append("分");
        }
        if (jiao == 0 && fen == 0) {
            // Only whole amounts get 整; input 0 or 0.00 becomes 零元整.
            sb.append(sb.length() == 0 ? "零元整" : "整");
        }
        return sb.toString();
    }
}
