/*
 * Bottom-sheet wheel picker of loan terms from 1 to 30 years, reporting both the chosen label and
 * the term in months to LoanTimeCallBack. initData builds the labels, and the wheel listener
 * records the selected index. Confirm converts that index back into a month count.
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

public class SelectLoanTimeDialog extends Dialog {

    private final Context context;
    private TextView tv_cancel;
    private TextView tv_confirm;
    private WheelView wheelView;

    /**
     * Index into timeDesList; it starts at 0, meaning one year, until the wheel reports another
     * position.
     */
    private int selectPosition;

    private ArrayList<String> timeDesList;

    private LoanTimeCallBack callBack;
    public SelectLoanTimeDialog(Context context,LoanTimeCallBack callBack) {
        super(context, R.style.dialog_custom);
        setContentView(R.layout.dialog_select_loan_time);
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
                if (callBack != null){
                    // Index i stands for i+1 years, so the months are (i+1)*12; for example, index
                    // 19 gives 240.
                    callBack.callBack(timeDesList.get(selectPosition),(selectPosition+1)*12);
                }
                dismiss();
            }
        });

    }

    private void initData() {
        timeDesList = new ArrayList<>();
        // Builds 30 labels for years 1 through 30, each showing its month count; for example, i=5
        // gives "5年(60)期".
        for (int i = 1; i < 31; i++) {
            timeDesList.add(i+"年("+i*12+")期");
        }
        wheelView.setWheelAdapter(new ArrayWheelAdapter(context));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setWheelSize(5);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.GRAY;
        style.selectedTextSize = 16;
        style.textSize = 14;
        wheelView.setStyle(style);
        wheelView.setWheelData(timeDesList);

        // Only the index is kept, and the label is looked up again on confirm.
        wheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, Object o) {
                selectPosition = position;
            }
        });
    }

    public interface LoanTimeCallBack {
        void callBack(String timeDes,int months);
    }
}
