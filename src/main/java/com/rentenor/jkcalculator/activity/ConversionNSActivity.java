/*
 * Reads a whole number typed in the chosen radix and shows it in binary, octal, decimal and
 * upper-case hex. The four tabs call selectTab, which records the radix and the tab's label and
 * then converts again. Every text change also calls convert, so the results follow both typing and
 * tab changes. When parsing fails, the four results stay cleared and a toast names the tab.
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
 * 进制转换器：输入一个非负整数并选择它的进制，显示它的二、八、十、十六进制写法
 */
public class ConversionNSActivity extends CaBaseActivity implements View.OnClickListener {
    private LinearLayout ll_toolBarBack;
    private TextView tv_toolBarTitle;
    private TextView tv_binary, tv_octal, tv_decimal, tv_hex;
    private EditText et_input;
    private TextView tv_resultBinary, tv_resultOctal, tv_resultDecimal, tv_resultHex;

    //输入的进制及其名称
    private int radix = 10;
    /**
     * Set from the selected tab's text in selectTab, so the toast wording follows the layout's
     * label; it is null until the first selectTab.
     */
    private String radixName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversion_ns);
        initStatsBar(R.color.white);
        initView();
    }

    private void initView() {
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setText("进制转换器");

        tv_binary = findViewById(R.id.tv_binary);
        tv_octal = findViewById(R.id.tv_octal);
        tv_decimal = findViewById(R.id.tv_decimal);
        tv_hex = findViewById(R.id.tv_hex);
        et_input = findViewById(R.id.et_input);
        tv_resultBinary = findViewById(R.id.tv_resultBinary);
        tv_resultOctal = findViewById(R.id.tv_resultOctal);
        tv_resultDecimal = findViewById(R.id.tv_resultDecimal);
        tv_resultHex = findViewById(R.id.tv_resultHex);

        tv_binary.setOnClickListener(this);
        tv_octal.setOnClickListener(this);
        tv_decimal.setOnClickListener(this);
        tv_hex.setOnClickListener(this);
        // The watcher is attached before the initial selectTab(10), which runs convert once after
        // every result view has been found.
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
        // 初始为十进制
        selectTab(10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toolBarBack:
                finish();
                break;
            case R.id.tv_binary:
                selectTab(2);
                break;
            case R.id.tv_octal:
                selectTab(8);
                break;
            case R.id.tv_decimal:
                selectTab(10);
                break;
            case R.id.tv_hex:
                selectTab(16);
                break;
        }
    }

    /**
     * Marks the tab of that radix and converts the input again in it.
     */
    private void selectTab(int radix) {
        this.radix = radix;
        // The two arrays are parallel: tabs[i] stands for radixes[i], so reordering one needs the
        // other changed too.
        TextView[] tabs = {tv_binary, tv_octal, tv_decimal, tv_hex};
        int[] radixes = {2, 8, 10, 16};
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = radixes[i] == radix;
            tabs[i].setSelected(selected);
            tabs[i].setTextColor(getResources().getColor(selected ? R.color.white : R.color.tabSelectFalseText));
            // If no tab matches the radix, radixName keeps its previous value.
            if (selected) {
                radixName = tabs[i].getText().toString();
            }
        }
        // Converting again makes a tab switch reread the same text: "11" is 3 in binary and 17 in
        // hex.
        convert();
    }

    /**
     * 空输入清空结果；含有该进制不允许的数字时提示，不显示结果
     */
    private void convert() {
        String text = et_input.getText().toString();
        // Results are cleared before parsing so a failed parse shows no stale values.
        showResult("", "", "", "");
        if (text.isEmpty()) {
            return;
        }
        long value;
        try {
            // Throws for digits outside the radix, such as "12" in binary, and for values beyond
            // the range of long, such as sixteen hex F digits; hex letters may be either case.
            value = Long.parseLong(text, radix);
        } catch (NumberFormatException e) {
            XXToastUtil.getInstance().showToast(this, "请输入正确的" + radixName + "整数");
            return;
        }
        // For "ff" in hex this shows 11111111, 377, 255 and FF.
        showResult(Long.toBinaryString(value), Long.toOctalString(value), Long.toString(value),
                Long.toHexString(value).toUpperCase());
    }

    private void showResult(String binary, String octal, String decimal, String hex) {
        tv_resultBinary.setText(binary);
        tv_resultOctal.setText(octal);
        tv_resultDecimal.setText(decimal);
        tv_resultHex.setText(hex);
    }
}
