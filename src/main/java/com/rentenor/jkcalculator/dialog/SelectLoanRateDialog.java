/*
 * Bottom-sheet wheel picker that returns a preset loan rate together with its label. The
 * constructor fixes loanType, then initView wires the buttons and initData fills the wheel from
 * the matching label array. The wheel listener stores the chosen index, and confirm reads that
 * same index from the matching label and value arrays. Each label array must therefore stay the
 * same length and order as its value array.
 */
package com.rentenor.jkcalculator.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXScreenUtils;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;

/**
 * Wheel picker of preset loan rates. loanType 0 uses rateDes/rateValues, and any other value uses
 * the rateGJJ arrays.
 */
public class SelectLoanRateDialog extends Dialog {

    private final Context context;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private WheelView wheelView;

    private String[] rateDes = {"自定义利率设置","16年1月1日利率（7折）","16年1月1日利率（85折）","16年1月1日利率（基准）","16年1月1日利率（1.1倍）"};
    /**
     * Pairs by index with rateDes; for example, index 2 returns 4.165.
     */
    private double[] rateValues = {4.9,3.43,4.165,4.9,5.39};
    private String[] rateGJJDes = {"3.25","自定义利率设置"};
    /**
     * Pairs by index with rateGJJDes; both entries carry 3.25.
     */
    private double[] rateGJJValues = {3.25,3.25};


    private final int loanType; // 0 商业 1 公积金

    /**
     * Starts at 0, the first entry of the active arrays, until the wheel listener reports another
     * position.
     */
    private int selectPosition;

    private ArrayList<String> rateDesList;

    private LoanRateCallBack callBack;
    public SelectLoanRateDialog(Context context,int loanType, LoanRateCallBack callBack) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_select_loan_time);
        this.loanType = loanType;
        this.context = context;
        this.callBack = callBack;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = XXScreenUtils.getScreenWidth(context);
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);

        initView();
        initData();
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_confirm = findViewById(R.id.tv_confirm);
        wheelView = findViewById(R.id.wheelView);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback skips reporting, but the dialog still closes.
                if (callBack != null){
                    if (loanType == 0) {
                        callBack.callBack(rateDes[selectPosition], rateValues[selectPosition]);
                    }else {
                        callBack.callBack(rateGJJDes[selectPosition], rateGJJValues[selectPosition]);
                    }
                }
                dismiss();
            }
        });

    }

    private void initData() {
        rateDesList = new ArrayList<>();
        if (loanType == 0) {
            for (int i = 0; i < rateDes.length; i++) {
                rateDesList.add(rateDes[i]);
            }
        }else {
            for (int i = 0; i < rateGJJDes.length; i++) {
                rateDesList.add(rateGJJDes[i]);
            }
        }

        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView.setSkin(WheelView.Skin.Holo);
        // Five rows are visible at once; the selected row is drawn darker and two units larger
        // than the rest.
        wheelView.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 16;
        style.textSize = 14;
        wheelView.setStyle(style);
        // rateDesList is built in the same order as the active label array, so wheel positions
        // equal array indexes.
        wheelView.setWheelData(rateDesList);

        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectPosition = position;
            }
        });
    }

    public interface LoanRateCallBack {
        void callBack(String rateDes,double rate);
    }
}
