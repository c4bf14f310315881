/*
 * A screen that gathers loan amounts, terms and rates for an SY loan, a GJJ loan or a combination
 * of both, then opens LoanDetailListActivity with those inputs. initView binds every view and
 * sends all clicks to onClick. onClick either changes the repayMode and loanType state through
 * setRepayMode and setLoanType, or opens dialogs whose callbacks write the term and rate fields
 * and their labels. The activity's fields are the shared state: dialogs fill in rates and terms as
 * the user picks them, while amounts are read from the text boxes only when the calculate button
 * runs startCalculator. startCalculator checks the inputs the current loanType needs, packs them
 * into a LoanInfo and passes it on as a Serializable extra.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXToastUtil;
import com.rentenor.jkcalculator.dialog.InputLoanRateDialog;
import com.rentenor.jkcalculator.dialog.SelectLoanRateDialog;
import com.rentenor.jkcalculator.dialog.SelectLoanTimeDialog;
import com.rentenor.jkcalculator.model.LoanInfo;

/**
 * 说明：房贷计算器
 */


public class LoanCalculatorActivity extends CaBaseActivity implements View.OnClickListener {

    //toolBar
    private ImageView iv_toolBackImg;
    private ImageView iv_toolBarRightImg;
    /**
     * Both toolbar containers are click targets: onClick maps ll_toolBarBack to finish and
     * ll_toolBarRight to LoanExplainActivity.
     */
    private LinearLayout ll_toolBarBack;
    private LinearLayout ll_toolBarRight;
    private Toolbar toobar_parent;
    private TextView tv_toolBarTitle;

    //还款方式文本
    private TextView tv_equalityAll, tv_averageCapital;

    //贷款类型布局，标题文本
    private TextView tv_loanSY, tv_loanGJJ, tv_loanSyndicated;
    /**
     * Panels holding the SY and GJJ inputs; setLoanType shows one of them or both.
     */
    private LinearLayout ll_loanSY, ll_loanGJJ;
    //商业贷款数据布局
    private EditText et_loanCountSY;
    private RelativeLayout rl_loanTimeSY;
    private TextView tv_loanTimeSY;
    /**
     * Opens the SY rate picker; tv_selectRate shows the chosen description and tv_loanRateSY the
     * numeric rate.
     */
    private RelativeLayout ll_selectRate;
    private TextView tv_selectRate, tv_loanRateSY;
    //公积金贷款数据布局
    private EditText et_loanCountGJJ;
    private RelativeLayout rl_loanTimeGJJ;
    private TextView tv_loanTimeGJJ, tv_loanRateGJJ;
    private RelativeLayout rl_loanRateGJJ;

    //计算按钮
    private TextView tv_confirm;

    /**
     * 还款方式
     * 0：等额本息
     * 1：等额本金
     */
    private int repayMode = 0;
    /**
     * 贷款类型
     * 0，商业
     * 1，公积金
     * 2，组合
     */
    private int loanType = 0;
    //贷款利率
    private double loanRate = 4.90;
    //贷款时间
    private int loanTime = 120;
    /**
     * Term for the GJJ part, set only by the rl_loanTimeGJJ dialog; loanTime above serves the SY
     * part in both type 0 and type 2.
     */
    private int loanTimeGJJ = 120;

    //贷款金额
    private double loanMoneySY;

    /**
     * Like loanMoneySY, this is recomputed from its text box on every calculation and is already
     * multiplied by 10000.
     */
    private double loanMoneyGJJ;
    //公积金贷款利率
    private double loanRateGJJ = 3.25;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run after setContentView, because every findViewById in it looks up views
        // in this layout.
        setContentView(R.layout.activity_loan_calculator);
        initStatsBar(R.color.appColor);
        initView();
    }

    private void initView() {
        iv_toolBackImg = findViewById(R.id.iv_toolBackImg);
        iv_toolBackImg.setImageResource(R.drawable.icon_back_white);

        iv_toolBarRightImg = findViewById(R.id.iv_toolBarRightImg);
        iv_toolBarRightImg.setImageResource(R.drawable.icon_loan_explain);
        // The right icon is made visible here; its container opens LoanExplainActivity.
        iv_toolBarRightImg.setVisibility(View.VISIBLE);

        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        ll_toolBarRight = findViewById(R.id.ll_toolBarRight);
        ll_toolBarRight.setOnClickListener(this);

        toobar_parent = findViewById(R.id.toobar_parent);
        toobar_parent.setBackgroundColor(getResources().getColor(R.color.appColor));


        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setTextColor(getResources().getColor(R.color.white));
        tv_toolBarTitle.setText("房贷计算器");

        tv_equalityAll = findViewById(R.id.tv_equalityAll);
        tv_averageCapital = findViewById(R.id.tv_averageCapital);

        tv_loanSY = findViewById(R.id.tv_loanSY);
        tv_loanGJJ = findViewById(R.id.tv_loanGJJ);
        tv_loanSyndicated = findViewById(R.id.tv_loanSyndicated);
        ll_loanSY = findViewById(R.id.ll_loanSY);
        ll_loanGJJ = findViewById(R.id.ll_loanGJJ);

        et_loanCountSY = findViewById(R.id.et_loanCountSY);
        rl_loanTimeSY = findViewById(R.id.rl_loanTimeSY);
        tv_loanTimeSY = findViewById(R.id.tv_loanTimeSY);
        ll_selectRate = findViewById(R.id.ll_selectRate);
        tv_selectRate = findViewById(R.id.tv_selectRate);
        tv_loanRateSY = findViewById(R.id.tv_loanRateSY);


        et_loanCountGJJ = findViewById(R.id.et_loanCountGJJ);
        rl_loanTimeGJJ = findViewById(R.id.rl_loanTimeGJJ);
        tv_loanTimeGJJ = findViewById(R.id.tv_loanTimeGJJ);
        tv_loanRateGJJ = findViewById(R.id.tv_loanRateGJJ);
        rl_loanRateGJJ = findViewById(R.id.rl_loanRateGJJ);
        tv_confirm = findViewById(R.id.tv_confirm);

        tv_equalityAll.setOnClickListener(this);
        tv_averageCapital.setOnClickListener(this);
        tv_loanSY.setOnClickListener(this);
        tv_loanGJJ.setOnClickListener(this);
        tv_loanSyndicated.setOnClickListener(this);

        ll_selectRate.setOnClickListener(this);
        ll_loanSY.setOnClickListener(this);
        ll_loanGJJ.setOnClickListener(this);
        rl_loanTimeSY.setOnClickListener(this);
        rl_loanTimeGJJ.setOnClickListener(this);
        rl_loanRateGJJ.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // Only the repayment mode is applied at start. setLoanType is not called, so the tab
        // colors and panel visibility come from the layout, while loanType stays at its field
        // default of 0.
        setRepayMode(0);
    }

    @Override
    public void onClick(View v) {
        // Each id registered in initView has a case; any other id matches nothing and the click
        // does nothing.
        switch (v.getId()) {
            case R.id.ll_toolBarBack:
                finish();
                break;
            case R.id.ll_toolBarRight:
                startActivity(new Intent(this, LoanExplainActivity.class));
                break;
            case R.id.tv_equalityAll:
                setRepayMode(0);
                break;
            case R.id.tv_averageCapital:
                setRepayMode(1);
                break;

            case R.id.tv_loanSY:
                setLoanType(0);
                break;
            case R.id.tv_loanGJJ:
                setLoanType(1);
                break;
            case R.id.tv_loanSyndicated:
                setLoanType(2);
                break;
            case R.id.rl_loanTimeSY:
                // The callback returns a display text and an int term. The term goes into
                // loanTime, which both the SY-only and the mixed calculations read.
                new SelectLoanTimeDialog(this, new SelectLoanTimeDialog.LoanTimeCallBack() {
                    @Override
                    public void callBack(String timeDesc, int time) {
                        loanTime = time;
                        tv_loanTimeSY.setText(timeDesc);
                    }
                }).show();
                break;
            case R.id.rl_loanTimeGJJ:
                new SelectLoanTimeDialog(this, new SelectLoanTimeDialog.LoanTimeCallBack() {
                    @Override
                    public void callBack(String timeDesc, int time) {
                        loanTimeGJJ = time;
                        tv_loanTimeGJJ.setText(timeDesc);
                    }
                }).show();
                break;
            case R.id.ll_selectRate:
                // The second argument is 0 for this SY picker, while the GJJ picker below passes
                // 1.
                SelectLoanRateDialog selectLoanRateDialog = new SelectLoanRateDialog(LoanCalculatorActivity.this,
                        0, new SelectLoanRateDialog.LoanRateCallBack() {
                    @Override
                    public void callBack(String rateDesc, double loanRate) {
                        // Picking the custom entry does not set a rate by itself. The label is
                        // shown, and a second dialog asks for the number, whose callback then
                        // stores it. Until that callback fires, loanRate keeps its previous value.
                        if ("自定义利率设置".equals(rateDesc)) {
                            tv_selectRate.setText(rateDesc);
                            InputLoanRateDialog inputLoanRateDialog = new InputLoanRateDialog(LoanCalculatorActivity.this, new InputLoanRateDialog.InputRateCallBack() {
                                @Override
                                public void callBack(double rate) {
                                    // The qualified name is needed because the enclosing
                                    // callback's loanRate parameter shadows the field.
                                    LoanCalculatorActivity.this.loanRate = rate;
                                    // Concatenating a double uses Java's default text form, so 4.9
                                    // shows as 4.9%, and the initial 4.90 would also show as 4.9%.
                                    tv_loanRateSY.setText(rate + "%");
                                }
                            });
                            // The isFinishing check keeps a dialog from being shown on an activity
                            // that is closing, where showing it can fail because its window is
                            // going away.
                            if (!LoanCalculatorActivity.this.isFinishing()) {
                                inputLoanRateDialog.show();
                            }
                        } else {
                            // For a preset choice, the callback parameter carries the rate, which
                            // is stored in the field through the qualified name.
                            LoanCalculatorActivity.this.loanRate = loanRate;
                            tv_selectRate.setText(rateDesc);
                            tv_loanRateSY.setText(loanRate + "%");
                        }
                    }
                });
                selectLoanRateDialog.show();
                break;
            case R.id.rl_loanRateGJJ:
                SelectLoanRateDialog selectLoanRateDialogGJJ = new SelectLoanRateDialog(LoanCalculatorActivity.this,
                        1, new SelectLoanRateDialog.LoanRateCallBack() {
                    @Override
                    public void callBack(String rateDesc, double loanRate) {
                        // Unlike the SY branch, no description label is updated for the custom
                        // entry; only tv_loanRateGJJ changes once a rate is typed.
                        if ("自定义利率设置".equals(rateDesc)) {
                            //弹dialog输入利率
                            InputLoanRateDialog inputLoanRateDialog = new InputLoanRateDialog(LoanCalculatorActivity.this, new InputLoanRateDialog.InputRateCallBack() {
                                @Override
                                public void callBack(double rate) {
                                    LoanCalculatorActivity.this.loanRateGJJ = rate;
                                    tv_loanRateGJJ.setText(rate + "%");
                                }
                            });
                            if (!LoanCalculatorActivity.this.isFinishing()) {
                                inputLoanRateDialog.show();
                            }
                        } else {
                            // For a preset GJJ rate, only the numeric label is updated, since no
                            // description view is kept for the GJJ panel.
                            LoanCalculatorActivity.this.loanRateGJJ = loanRate;
                            tv_loanRateGJJ.setText(loanRate + "%");
                        }
                    }
                });
                selectLoanRateDialogGJJ.show();
                break;
            case R.id.tv_confirm:
                startCalculator();
                break;
        }
    }

    /**
     * 开始计算
     */
    private void startCalculator() {
        // The three type checks are separate ifs, but loanType holds a single value, so at most
        // one branch runs. An unknown type runs none, and the click does nothing.
        if (loanType == 0) {
            //商业贷款计算
            if (".".equals(et_loanCountSY.getText().toString())) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款金额");
                return;
            }
            //商业贷款金额
            try {
                // The text is read as a count of 10000 units, so 50 gives 500000.0. Empty or
                // non-numeric text throws, and the amount is then treated as 0.
                loanMoneySY = Double.valueOf(et_loanCountSY.getText().toString()) * 10000;
            } catch (Exception e) {
                loanMoneySY = 0;
            }
            // Written as !(x > 0) so that zero, negatives and NaN (which Double.valueOf accepts as
            // text) all fail. For example, -5 becomes -50000 and is rejected.
            if (!(loanMoneySY > 0)) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款金额");
                return;
            }
            //商业贷款利率
            if (loanRate <= 0) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款利率");
                return;
            }
            // Only the SY fields are set here; the GJJ fields of LoanInfo are left as that class
            // initializes them.
            LoanInfo loanInfo = new LoanInfo();
            loanInfo.setLoanType(loanType);
            loanInfo.setRepayMode(repayMode);
            loanInfo.setLoanMoneySY(loanMoneySY);
            loanInfo.setLoanRate(loanRate);
            loanInfo.setLoanTime(loanTime);
            toLoanDetailListActivity(loanInfo);

        }
        if (loanType == 1) {
            //公积金贷款计算
            if (".".equals(et_loanCountGJJ.getText().toString())) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款金额");
                return;
            }
            //公积金贷款金额
            try {
                loanMoneyGJJ = Double.valueOf(et_loanCountGJJ.getText().toString()) * 10000;
            } catch (Exception e) {
                loanMoneyGJJ = 0;
            }
            if (!(loanMoneyGJJ > 0)) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款金额");
                return;
            }
            //公积金贷款利率
            if (loanRateGJJ <= 0) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款利率");
                return;
            }
            // This mirrors the SY-only case and fills only the GJJ amount, rate and term.
            LoanInfo loanInfo = new LoanInfo();
            loanInfo.setLoanType(loanType);
            loanInfo.setRepayMode(repayMode);
            loanInfo.setLoanMoneyGJJ(loanMoneyGJJ);
            loanInfo.setLoanRateGJJ(loanRateGJJ);
            loanInfo.setLoanTimeGJJ(loanTimeGJJ);
            toLoanDetailListActivity(loanInfo);
        }
        // The mixed case checks the SY part fully before the GJJ part. The first failing input
        // decides which toast is shown, and a bad GJJ amount is reported only once the SY inputs
        // pass.
        if (loanType == 2) {
            //商业公积金混合贷款计算
            //商业贷款金额
            if (".".equals(et_loanCountSY.getText().toString())) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款金额");
                return;
            }
            try {
                loanMoneySY = Double.valueOf(et_loanCountSY.getText().toString()) * 10000;
            } catch (Exception e) {
                loanMoneySY = 0;
            }
            if (!(loanMoneySY > 0)) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款金额");
                return;
            }
            //商业贷款利率
            if (loanRate <= 0) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入商业贷款利率");
                return;
            }

            //公积金贷款金额
            if (".".equals(et_loanCountGJJ.getText().toString())) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款金额");
                return;
            }
            try {
                loanMoneyGJJ = Double.valueOf(et_loanCountGJJ.getText().toString()) * 10000;
            } catch (Exception e) {
                loanMoneyGJJ = 0;
            }
            if (!(loanMoneyGJJ > 0)) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款金额");
                return;
            }
            //公积金贷款利率
            if (loanRateGJJ <= 0) {
                XXToastUtil.getInstance().showToast(LoanCalculatorActivity.this, "请输入公积金贷款利率");
                return;
            }

            // Both parts go into one LoanInfo, each with its own amount, rate and term, so the two
            // terms can differ, e.g. loanTime 120 with loanTimeGJJ 240.
            LoanInfo loanInfo = new LoanInfo();
            loanInfo.setLoanType(loanType);
            loanInfo.setRepayMode(repayMode);
            loanInfo.setLoanMoneySY(loanMoneySY);
            loanInfo.setLoanRate(loanRate);
            loanInfo.setLoanTime(loanTime);
            loanInfo.setLoanMoneyGJJ(loanMoneyGJJ);
            loanInfo.setLoanRateGJJ(loanRateGJJ);
            loanInfo.setLoanTimeGJJ(loanTimeGJJ);
            toLoanDetailListActivity(loanInfo);
        }
    }

    /**
     * 跳转还款详情页
     *
     * @param loanInfo
     */
    private void toLoanDetailListActivity(LoanInfo loanInfo) {
        // LoanDetailListActivity has to read the extra under the key loanInfo. A fresh LoanInfo is
        // built for each calculation, so nothing is shared between launches.
        Intent intent = new Intent(this, LoanDetailListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("loanInfo", loanInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 设置贷款类型
     *
     * @param type
     */
    private void setLoanType(int type) {
        // The type is stored before the switch, so an unknown value stays in loanType even though
        // no case updates the views.
        this.loanType = type;
        switch (loanType) {
            case 0:
                //商业贷款
                tv_loanSY.setBackgroundColor(getResources().getColor(R.color.white));
                tv_loanSY.setTextColor(getResources().getColor(R.color.appColor));
                tv_loanGJJ.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanGJJ.setTextColor(getResources().getColor(R.color.white));
                tv_loanSyndicated.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanSyndicated.setTextColor(getResources().getColor(R.color.white));
                ll_loanSY.setVisibility(View.VISIBLE);
                ll_loanGJJ.setVisibility(View.GONE);
                break;
            case 1:
                //公积金贷款
                tv_loanSY.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanSY.setTextColor(getResources().getColor(R.color.white));
                tv_loanGJJ.setBackgroundColor(getResources().getColor(R.color.white));
                tv_loanGJJ.setTextColor(getResources().getColor(R.color.appColor));
                tv_loanSyndicated.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanSyndicated.setTextColor(getResources().getColor(R.color.white));
                ll_loanSY.setVisibility(View.GONE);
                ll_loanGJJ.setVisibility(View.VISIBLE);
                break;
            case 2:
                //混合贷款
                tv_loanSY.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanSY.setTextColor(getResources().getColor(R.color.white));
                tv_loanGJJ.setBackgroundColor(getResources().getColor(R.color.appColor));
                tv_loanGJJ.setTextColor(getResources().getColor(R.color.white));
                tv_loanSyndicated.setBackgroundColor(getResources().getColor(R.color.white));
                tv_loanSyndicated.setTextColor(getResources().getColor(R.color.appColor));
                // A mixed loan shows both input panels at once.
                ll_loanSY.setVisibility(View.VISIBLE);
                ll_loanGJJ.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 设置还款方式
     *
     * @param repayMode
     */
    private void setRepayMode(int repayMode) {
        // Any value other than 0 is drawn as mode 1 but stored unchanged, and startCalculator
        // passes the stored value to LoanInfo.
        this.repayMode = repayMode;
        if (this.repayMode == 0) {
            // The selected flag and the text color are switched together, so the two buttons
            // always show opposite states.
            tv_equalityAll.setSelected(true);
            tv_equalityAll.setTextColor(getResources().getColor(R.color.white));
            tv_averageCapital.setSelected(false);
            tv_averageCapital.setTextColor(getResources().getColor(R.color.appColor));
        } else {
            tv_averageCapital.setSelected(true);
            tv_averageCapital.setTextColor(getResources().getColor(R.color.white));
            tv_equalityAll.setSelected(false);
            tv_equalityAll.setTextColor(getResources().getColor(R.color.appColor));
        }
    }
}
