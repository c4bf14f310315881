/*
 * Shows a fixed explanation screen, opened from the loan detail toolbar, titled 说明, with a back
 * area that finishes the activity; the body comes from the layout alone.
 */
package com.rentenor.jkcalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;

public class LoanExplainActivity extends CaBaseActivity implements View.OnClickListener {
    private LinearLayout ll_toolBarBack;
    private TextView tv_toolBarTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_explain);
        // The status bar is tinted white here, while the detail screen that opens this one uses
        // the app colour.
        initStatsBar(R.color.white);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setText("说明");
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_toolBarBack:
                finish();
                break;
        }
    }
}
