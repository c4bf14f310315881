/*
 * Bottom sheet that lets the user enter a loan rate in percent, either directly or as a multiple
 * of a 4.9 base rate, and hands the chosen value to InputRateCallBack on confirm. Two tabs switch
 * the visible input row through setInputType, which also records the mode that confirm later
 * reads. Each field's watcher keeps its own rounded value current as the user types. Confirm
 * therefore only checks the current mode's value against the limit of 20 and never reparses text.
 */
package com.rentenor.jkcalculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXScreenUtils;
import com.rentenor.jkcalculator.XXToastUtil;

import java.math.BigDecimal;

public class InputLoanRateDialog extends Dialog {

    /**
     * Kept to read colours and to show the toast.
     */
    private final Context context;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private TextView tv_inputRate;
    private TextView tv_inputMultiple;
    private TextView et_inputRate;
    private TextView et_inputMultiple;
    private TextView tv_rateResult;

    private LinearLayout ll_inputRate;
    private LinearLayout ll_inputMultiple;

    /**
     * May be null; confirm then neither reports a value nor dismisses the dialog.
     */
    private InputRateCallBack callBack;

    //输入状态 0 输入利率 1 输入基准倍数
    private int inputType = 0;
    //输入的利率
    private double inputRate = 4.9;
    //倍数转换的利率
    private double resultRate = 4.9;

    /**
     * setContentView must come before initView so the findViewById calls find the layout's views.
     * setInputType(0) runs after initView because it touches those views.
     */
    public InputLoanRateDialog(Context context, InputRateCallBack callBack) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_input_loan_rate);
        this.context = context;
        this.callBack = callBack;

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window spans the full screen width and sits at the bottom edge.
        lp.width = XXScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        initView();
        setInputType(0);
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        tv_inputRate = findViewById(R.id.tv_inputRate);
        tv_inputMultiple = findViewById(R.id.tv_inputMultiple);
        et_inputRate = findViewById(R.id.et_inputRate);
        et_inputMultiple = findViewById(R.id.et_inputMultiple);
        tv_rateResult = findViewById(R.id.tv_rateResult);

        ll_inputRate = findViewById(R.id.ll_inputRate);
        ll_inputMultiple = findViewById(R.id.ll_inputMultiple);

        et_inputRate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // A lone "." is skipped so that starting a decimal keeps the last valid value.
                    // Other text that cannot be parsed, including an empty field, throws and is
                    // ignored by the catch, so inputRate again keeps its previous value.
                    if (!".".equals(et_inputRate.getText().toString())){
                        BigDecimal bigDecimal = new BigDecimal(Double.valueOf(et_inputRate.getText().toString()));
                        // Rounds half up to two places; for example, typing 4.125 stores 4.13.
                        inputRate= bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    }
                } catch (Exception e) {

                }
            }
        });

        et_inputMultiple.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    if (!".".equals(et_inputMultiple.getText().toString())){
                        // The multiple is scaled by the 4.9 base and rounded to two places, so 1.1
                        // gives 5.39, which is also shown in tv_rateResult.
                        BigDecimal bigDecimal = new BigDecimal(Double.valueOf(et_inputMultiple.getText().toString())*4.9);
                        resultRate= bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        tv_rateResult.setText(""+resultRate);
                    }
                } catch (Exception e) {

                }
            }
        });

        tv_inputRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInputType(0);
            }
        });

        tv_inputMultiple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setInputType(1);
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 submits the typed rate and mode 1 the converted one. In both, a value
                // above 20 shows a toast and leaves the dialog open, while 20 itself is accepted.
                if (inputType == 0){
                    if (inputRate<=20) {
                        if (callBack != null) {
                            callBack.callBack(inputRate);
                            dismiss();
                        }
                    }else {
                        XXToastUtil.getInstance().showToast(context,"利率不能大于20%");
                    }
                }else {
                    if (resultRate<=20) {
                        if (callBack != null) {
                            callBack.callBack(resultRate);
                            dismiss();
                        }
                    }else {
                        XXToastUtil.getInstance().showToast(context,"利率不能大于20%");
                    }
                }
            }
        });
    }

    /**
     * Shows the matching input row, hides the other, and swaps the selected state and text colour
     * of the two tabs.
     */
    private void setInputType(int type){
        this.inputType = type;
        if (inputType == 0){
            ll_inputRate.setVisibility(View.VISIBLE);
            ll_inputMultiple.setVisibility(View.GONE);

            tv_inputRate.setSelected(true);
            tv_inputMultiple.setSelected(false);

            tv_inputRate.setTextColor(context.getResources().getColor(R.color.white));
            tv_inputMultiple.setTextColor(context.getResources().getColor(R.color.tabSelectFalseText));
        }else {
            ll_inputRate.setVisibility(View.GONE);
            ll_inputMultiple.setVisibility(View.VISIBLE);

            tv_inputRate.setSelected(false);
            tv_inputMultiple.setSelected(true);

            tv_inputRate.setTextColor(context.getResources().getColor(R.color.tabSelectFalseText));
            tv_inputMultiple.setTextColor(context.getResources().getColor(R.color.white));
        }
    }

    public interface InputRateCallBack {
        void callBack(double rate);
    }
}
