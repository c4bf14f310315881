/*
 * Home screen of the app: four entry rows each start one calculator activity, and the toolbar's
 * right icon opens SettingActivity. onCreate inflates the layout, tints the status bar and calls
 * initView, which sets up the shared toolbar and registers this activity as the single click
 * listener for all five views.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;

public class MainActivity extends CaBaseActivity implements View.OnClickListener {
    private LinearLayout ll_conversionNS,ll_loanCalculate,ll_capitalMoney,ll_mathCalculate;
    private TextView tv_toolBarTitle;
    private LinearLayout ll_toolBarBack;
    private ImageView iv_toolBarRightImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initStatsBar(R.color.white);
        initView();
    }

    private void initView() {
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        iv_toolBarRightImg = findViewById(R.id.iv_toolBarRightImg);
        iv_toolBarRightImg.setImageResource(R.drawable.icon_setting);
        iv_toolBarRightImg.setVisibility(View.VISIBLE);
        // The back area is hidden because this is the starting screen, and the right image becomes
        // a visible settings icon.
        ll_toolBarBack.setVisibility(View.GONE);
        tv_toolBarTitle.setText("选择计算器");

        ll_conversionNS= findViewById(R.id.ll_conversionNS);//进制转换器
        ll_loanCalculate = findViewById(R.id.ll_loanCalculate);//贷款计算器
        ll_capitalMoney= findViewById(R.id.ll_capitalMoney);//大写金额
        ll_mathCalculate= findViewById(R.id.ll_mathCalculate);//数学计算器

        ll_conversionNS.setOnClickListener(this);
        ll_loanCalculate.setOnClickListener(this);
        ll_capitalMoney.setOnClickListener(this);
        ll_mathCalculate.setOnClickListener(this);
        // Here the settings click is taken by the image itself, whereas the loan detail screen
        // listens on the layout around its right image.
        iv_toolBarRightImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case starts a new activity without extras and leaves this one on the back stack;
        // clicks from views not listed here match no case and do nothing.
        switch (v.getId()){
            case R.id.ll_conversionNS:
                intent = new Intent(this,ConversionNSActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_loanCalculate:
                intent = new Intent(this,LoanCalculatorActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_capitalMoney:
                intent = new Intent(this,CapitalMoneyActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_mathCalculate:
                intent = new Intent(this,CalculatorActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_toolBarRightImg:
                intent = new Intent(this,SettingActivity.class);
                startActivity(intent);
                break;
        }
    }
}
