/*
 * Shows the month-by-month repayment schedule for a loan passed in the launching Intent as a
 * serializable LoanInfo under the key "loanInfo". onCreate wires the views, then a background
 * thread runs initData. initData builds the commercial (SY), housing-fund (GJJ) and combined (ALL)
 * schedules with getListRepayMode0 or getListRepayMode1, chosen by repayMode, and sums their
 * interest. It then posts message 200 to handler, whose main-thread setData shows the three totals
 * and selects the ALL tab. The lists and totals are fields written by the worker and read on the
 * main thread only after that message; the tabs then swap which list the adapter shows.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXFormatUtils;
import com.rentenor.jkcalculator.adapter.LoanListAdapter;
import com.rentenor.jkcalculator.model.LoanInfo;
import com.rentenor.jkcalculator.model.LoanListBean;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Implements OnClickListener itself so the three tabs and both toolbar areas share one onClick,
 * dispatched by view id.
 */
public class LoanDetailListActivity extends CaBaseActivity implements View.OnClickListener {
    private ImageView iv_toolBackImg, iv_toolBarRightImg;
    private LinearLayout ll_toolBarBack, ll_toolBarRight;
    private Toolbar toobar_parent;
    private TextView tv_toolBarTitle, tv_interestALL, tv_interestSY, tv_interestGJJ, tv_tabAll, tv_tabSY, tv_tabGJJ, tv_rateSY, tv_rateGJJ, tv_timeSY, tv_timeGJJ;
    private LoanInfo loanInfo;
    private RecyclerView mRecyclerView;
    private LoanListAdapter loanListAdapter;
    private double interestSY = 0;//商贷总利息
    private double interestGJJ = 0;//公积金总利息
    private double interestALL = 0;//组合总利息
    private ArrayList<LoanListBean> loanListSY;//商业贷款list
    private ArrayList<LoanListBean> loanListGJJ;//公积金贷款list
    private ArrayList<LoanListBean> loanListALL;//组合list
    /**
     * Built during field initialisation on the main thread, so this no-argument Handler posts to
     * the main Looper; only what 200 is acted on, and initData sends it once per run.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                setData();//数据计算完成后，更新界面上的利息和列表
            }
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loan_detail_list);
        initStatsBar(R.color.appColor);
        // With no extras, loanInfo stays null: initView sets no labels, and initData builds no
        // lists but still posts 200, so setData shows zero totals.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            loanInfo = (LoanInfo) bundle.getSerializable("loanInfo");
        }
        initView();
        // The schedule is computed off the main thread, and results reach the views only through
        // handler, because Android views may be touched only from the main thread.
        new Thread() {
            @Override
            public void run() {
                initData();//在子线程中计算明细数据
            }
        }.start();
    }

    /**
     * 简述:更新UI用户显示
     */
    private void setData() {
        // Runs on the main thread after initData has written every total and list; for loan type 0
        // the GJJ total stays 0 and the ALL total equals the SY one.
        tv_interestSY.setText(XXFormatUtils.formatTosepara(interestSY));
        tv_interestGJJ.setText(XXFormatUtils.formatTosepara(interestGJJ));
        tv_interestALL.setText(XXFormatUtils.formatTosepara(interestALL));
        // Tab 0 hands loanListALL to the adapter, so the combined schedule is what appears first.
        selectTab(0);
    }

    /**
     * Branches on loanType: 0 fills only the SY list, 1 fills only the GJJ list, and 2 fills both
     * plus a merged list; any other value leaves all lists null and the totals at 0. repayMode 0
     * picks the equal-installment builder and any other value the equal-principal one. Totals are
     * sums of the per-period interest the builders have already rounded to cents, not of the raw
     * values.
     */
    private void initData() {
        //判断数据处理，初始化明细数据
        if (loanInfo != null) {
            if (loanInfo.getLoanType() == 0) {
                //商业贷款
                if (loanInfo.getRepayMode()==0){
                    loanListSY = getListRepayMode0(loanInfo.getLoanMoneySY(), loanInfo.getLoanRate(), loanInfo.getLoanTime());
                }else {
                    loanListSY = getListRepayMode1(loanInfo.getLoanMoneySY(), loanInfo.getLoanRate(), loanInfo.getLoanTime());
                }
                if (loanListSY != null) {
                    // Summed from the beans, so each term is rounded to two decimals; in the
                    // 100000 at 6% over 12 months case the sum starts 500.00 + 459.47 + ...
                    interestSY = 0;
                    for (int i = 0; i < loanListSY.size(); i++) {
                        interestSY = interestSY + loanListSY.get(i).getMonthInterest();
                    }
                }

                // For a single loan the ALL tab shows a new list holding the same bean objects as
                // loanListSY.
                loanListALL = new ArrayList<>(loanListSY);
            }
            if (loanInfo.getLoanType() == 1) {
                //公积金
                if (loanInfo.getRepayMode()==0){
                    loanListGJJ = getListRepayMode0(loanInfo.getLoanMoneyGJJ(), loanInfo.getLoanRateGJJ(), loanInfo.getLoanTimeGJJ());
                }else {
                    loanListGJJ = getListRepayMode1(loanInfo.getLoanMoneyGJJ(), loanInfo.getLoanRateGJJ(), loanInfo.getLoanTimeGJJ());
                }
                if (loanListGJJ != null) {
                    interestGJJ = 0;
                    for (int i = 0; i < loanListGJJ.size(); i++) {
                        interestGJJ = interestGJJ + loanListGJJ.get(i).getMonthInterest();
                    }
                }

                loanListALL = new ArrayList<>(loanListGJJ);
            }
            if (loanInfo.getLoanType() == 2) {
                //组合
                if (loanInfo.getRepayMode()==0){
                    // Both parts use the same repayMode but their own amount, rate and term.
                    loanListSY = getListRepayMode0(loanInfo.getLoanMoneySY(), loanInfo.getLoanRate(), loanInfo.getLoanTime());
                    loanListGJJ = getListRepayMode0(loanInfo.getLoanMoneyGJJ(), loanInfo.getLoanRateGJJ(), loanInfo.getLoanTimeGJJ());
                }else {
                    loanListSY = getListRepayMode1(loanInfo.getLoanMoneySY(), loanInfo.getLoanRate(), loanInfo.getLoanTime());
                    loanListGJJ = getListRepayMode1(loanInfo.getLoanMoneyGJJ(), loanInfo.getLoanRateGJJ(), loanInfo.getLoanTimeGJJ());
                }

                if (loanListSY != null) {
                    interestSY = 0;
                    for (int i = 0; i < loanListSY.size(); i++) {
                        interestSY = interestSY + loanListSY.get(i).getMonthInterest();
                    }
                }
                if (loanListGJJ != null) {
                    interestGJJ = 0;
                    for (int i = 0; i < loanListGJJ.size(); i++) {
                        interestGJJ = interestGJJ + loanListGJJ.get(i).getMonthInterest();
                    }
                }

                // The two parts may have different terms. The combined list is as long as the
                // longer one; e.g. 240 SY periods and 360 GJJ periods give 360 rows.
                // Filled locally and handed over whole, so a tab tap meanwhile never sees it grow.
                ArrayList<LoanListBean> listALL = new ArrayList<>();
                // j ends as the larger of the two sizes, or 0 when both lists are empty.
                int j = 0;
                if (loanListSY != null && loanListSY.size() > 0) {
                    j = loanListSY.size();
                }
                if (loanListGJJ != null && loanListGJJ.size() > 0 && loanListGJJ.size() > j) {
                    j = loanListGJJ.size();
                }
                interestALL = 0;
                for (int i = 0; i < j; i++) {
                    String month_number = "";
                    double month_capital = 0;
                    double month_interest = 0;
                    double month_repayment = 0;
                    double residue = 0;
                    // Past the end of the shorter list its part adds nothing; with 240 SY and 360
                    // GJJ periods, rows 241 to 360 carry only GJJ values.
                    if (loanListSY != null && loanListSY.size() > i) {
                        month_number = loanListSY.get(i).getMonthNumber();
                        month_capital = loanListSY.get(i).getMonthCapital();
                        month_interest = loanListSY.get(i).getMonthInterest();
                        month_repayment = loanListSY.get(i).getMonthRepayment();
                        residue = loanListSY.get(i).getResidue();
                    }
                    if (loanListGJJ != null && loanListGJJ.size() > i) {
                        // When both parts have row i, the GJJ label replaces the SY one; both
                        // builders label index i as period i+1, so the text is the same.
                        month_number = loanListGJJ.get(i).getMonthNumber();
                        month_capital = month_capital + loanListGJJ.get(i).getMonthCapital();
                        month_interest = month_interest + loanListGJJ.get(i).getMonthInterest();
                        month_repayment = month_repayment + loanListGJJ.get(i).getMonthRepayment();
                        residue = residue + loanListGJJ.get(i).getResidue();
                    }
                    LoanListBean loanListBean = new LoanListBean();
                    // Sums of two-decimal doubles can carry binary noise such as 0.1 + 0.2 giving
                    // 0.30000000000000004, so each merged value is rounded again.
                    loanListBean.setResidue(roundToTwoDecimals(residue));
                    loanListBean.setMonthCapital(roundToTwoDecimals(month_capital));
                    loanListBean.setMonthInterest(roundToTwoDecimals(month_interest));
                    loanListBean.setMonthRepayment(roundToTwoDecimals(month_repayment));
                    loanListBean.setMonthNumber(month_number);
                    listALL.add(loanListBean);
                }
                loanListALL = listALL;
            }
        }
        // Runs for every loan type, so the ALL total is the sum of the two part totals, which is
        // just the SY total when the type is 0.
        interestALL = interestSY + interestGJJ;
        // Posted only after every field above is written, so setData on the main thread reads
        // finished lists.
        handler.sendEmptyMessage(200);
    }

    /**
     * 简述:获取列表数据（等额本息）
     * 备注:月还款 =（贷款总额*月利率*（1+月利率）^贷款月数）/（（1+月利率）^贷款月数-1）
     */
    private ArrayList<LoanListBean> getListRepayMode0(double loanSum, double loanRate, int loanTime) {
        //贷款月利率 = 年利率/12个月/100
        double rateM = loanRate / 100 / 12;
        //月还款额「1」= 月利率+1
        double ratePlusOne = rateM + 1;
        //月还款额「2」= Math.pow(底数，次方)
        double growthFactor = Math.pow(ratePlusOne, loanTime);
        //月还款额「3」= （1+月利率）^贷款月数-1
        double growthFactorMinusOne = growthFactor - 1;
        //月还款额「4」= 月利率*（1+月利率）^贷款月数
        double rateTimesGrowth = rateM * growthFactor;
        //月还款额 = （贷款总额*月利率*（1+月利率）^贷款月数）/（（1+月利率）^贷款月数-1）
        double fixedPayment = (loanSum * rateTimesGrowth) / growthFactorMinusOne;

        //实例化集合
        ArrayList<LoanListBean> loanList = new ArrayList<>();
        // loanTime of zero or less yields an empty list. loanRate must be non-zero, because with
        // rateM 0 the divisor growthFactorMinusOne is 0. Example: 100000 at 6% over 12 months
        // gives rateM 0.005, (1.005)^12 ≈ 1.061678 and fixedPayment ≈ 8606.64.
        for (int i = 0; i < loanTime; i++) {
            //初始化变量数据
            double monthRepayment = fixedPayment;//月还款额 = 固定月供
            // Interest is charged on the balance left after earlier periods, so it falls each
            // period while the payment stays fixed and the principal share grows; in the 100000
            // example, period 1 has interest 500, principal 8106.64 and balance 91893.36.
            double monthInterest = loanSum * rateM;//第i期的利息 = （总贷款额 - 前i-1期月均）* 贷款月利率

            double monthCapital = fixedPayment - monthInterest;//月均 = 月还款额  - 月支付利息
            loanSum = loanSum - monthCapital;//剩余总额 = 总贷款额 -已还贷款月均累计
            // If the last subtraction overshoots zero through floating-point drift, the balance is
            // clamped so the final row shows 0.
            if (loanSum <= 0) {
                loanSum = 0;//剩余贷款不为正时置为0
            }
            //设置data数据
            LoanListBean loanListBean = new LoanListBean();
            // Labels are 1-based: index 0 becomes 第1期.
            loanListBean.setMonthNumber("第" + (i + 1) + "期");
            loanListBean.setMonthRepayment(roundToTwoDecimals(monthRepayment));
            loanListBean.setMonthInterest(roundToTwoDecimals(monthInterest));
            loanListBean.setMonthCapital(roundToTwoDecimals(monthCapital));
            loanListBean.setResidue(roundToTwoDecimals(loanSum));

            loanList.add(loanListBean);
            Log.e("info", "getListRepayMode0: -=========" + i + "=======" + monthInterest);
        }


        return loanList;
    }
    /**
     * 简述:保留两位小数进行四舍五入
     */
    private double roundToTwoDecimals(double dou) {
        // new BigDecimal(double) keeps the exact binary value, so HALF_UP rounds that value:
        // 8606.6429 gives 8606.64, while a double stored just under 2.675 gives 2.67.
        BigDecimal bigDecimal = new BigDecimal(dou);
        return bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();//保留两位小数，四舍五入
    }

    /**
     * 简述:获取列表数据（等额本金）
     * 备注:月还款 = 贷款总额/贷款月数 + 剩余本金*月利率
     */
    private ArrayList<LoanListBean> getListRepayMode1(double loanSum, double loanRate, int loanTime) {
        //贷款月利率 = 年利率/12个月/100
        double rateM = loanRate / 100 / 12;
        //月均 = 总贷款额 / 总月数
        double monthCapital = loanSum / loanTime;

        //实例化集合
        ArrayList<LoanListBean> loanList = new ArrayList<>();
        for (int i = 0; i < loanTime; i++) {
            //初始化变量数据
            double monthInterest = loanSum * rateM;//第i期的利息 = （总贷款额 - 前i-1期月均）* 贷款月利率
            // Interest falls with the balance, so payments decrease: at 6% the 120000 example pays
            // 10600 in period 1 (600 interest), 10550 in period 2 and 10050 in period 12.
            double monthRepayment = monthCapital + monthInterest;//月还款额 = 月均  + 月利息

            loanSum = loanSum - monthCapital;//剩余总额 = 总贷款额 -已还贷款月均累计
            if (loanSum <= 0) {
                loanSum = 0;//剩余贷款不为正时置为0
            }
            //设置data数据
            LoanListBean loanListBean = new LoanListBean();
            loanListBean.setMonthNumber("第" + (i + 1) + "期");
            loanListBean.setMonthRepayment(roundToTwoDecimals(monthRepayment));
            loanListBean.setMonthInterest(roundToTwoDecimals(monthInterest));
            loanListBean.setMonthCapital(roundToTwoDecimals(monthCapital));
            loanListBean.setResidue(roundToTwoDecimals(loanSum));

            loanList.add(loanListBean);

        }


        return loanList;
    }

    /**
     * 简述:初始化view
     */
    private void initView() {

        // Binds the toolbar, summary and tab views, registers this activity as their click
        // listener, and fills the title, rate and term labels from loanInfo; the totals and the
        // list are left for setData.
        iv_toolBackImg = findViewById(R.id.iv_toolBackImg);
        iv_toolBackImg.setImageResource(R.drawable.icon_back_white);
        iv_toolBarRightImg = findViewById(R.id.iv_toolBarRightImg);
        iv_toolBarRightImg.setImageResource(R.drawable.icon_loan_explain);
        iv_toolBarRightImg.setVisibility(View.VISIBLE);
        tv_interestSY = findViewById(R.id.tv_interestSY);
        tv_interestGJJ = findViewById(R.id.tv_interestGJJ);
        tv_interestALL = findViewById(R.id.tv_interestALL);

        tv_rateSY = findViewById(R.id.tv_rateSY);
        tv_rateGJJ = findViewById(R.id.tv_rateGJJ);
        tv_timeSY = findViewById(R.id.tv_timeSY);
        tv_timeGJJ = findViewById(R.id.tv_timeGJJ);

        tv_tabAll = findViewById(R.id.tv_tabAll);
        tv_tabSY = findViewById(R.id.tv_tabSY);
        tv_tabGJJ = findViewById(R.id.tv_tabGJJ);
        tv_tabAll.setOnClickListener(this);
        tv_tabSY.setOnClickListener(this);
        tv_tabGJJ.setOnClickListener(this);

        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        ll_toolBarRight = findViewById(R.id.ll_toolBarRight);
        ll_toolBarRight.setOnClickListener(this);
        toobar_parent = findViewById(R.id.toobar_parent);
        toobar_parent.setBackgroundColor(getResources().getColor(R.color.appColor));
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setTextColor(getResources().getColor(R.color.white));

        mRecyclerView = findViewById(R.id.recycleView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; selectTab later gives it the list to show.
        loanListAdapter = new LoanListAdapter(R.layout.item_loan_detail_list);
        mRecyclerView.setAdapter(loanListAdapter);

        if (loanInfo != null) {
            // repayMode 0 titles the page 等额本息 and any other value 等额本金, matching the builder
            // choice in initData.
            if (loanInfo.getRepayMode()==0){
                tv_toolBarTitle.setText("等额本息");
            }else {
                tv_toolBarTitle.setText("等额本金");
            }

            if (loanInfo.getLoanType() == 0) {
                //商业贷款
                tv_rateSY.setText(loanInfo.getLoanRate() + "%");
                // The rate is the raw double with % appended, e.g. 4.9%; integer division gives
                // whole years, so 240 shows 20(年)240(期) and 30 shows 2(年)30(期).
                tv_timeSY.setText((loanInfo.getLoanTime() / 12) + "(年)" + loanInfo.getLoanTime() + "(期)");
            }
            if (loanInfo.getLoanType() == 1) {
                //公积金
                tv_rateGJJ.setText(loanInfo.getLoanRateGJJ() + "%");
                tv_timeGJJ.setText((loanInfo.getLoanTimeGJJ() / 12) + "(年)" + loanInfo.getLoanTimeGJJ() + "(期)");
            }
            if (loanInfo.getLoanType() == 2) {
                //组合
                tv_rateSY.setText(loanInfo.getLoanRate() + "%");
                tv_timeSY.setText((loanInfo.getLoanTime() / 12) + "(年)" + loanInfo.getLoanTime() + "(期)");
                tv_rateGJJ.setText(loanInfo.getLoanRateGJJ() + "%");
                tv_timeGJJ.setText((loanInfo.getLoanTimeGJJ() / 12) + "(年)" + loanInfo.getLoanTimeGJJ() + "(期)");
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Tabs map to selectTab indices 0, 1 and 2; back closes this screen, and the right toolbar
        // area opens LoanExplainActivity on top of it.
        switch (v.getId()) {
            case R.id.tv_tabAll:
                selectTab(0);//点击全部下标
                break;
            case R.id.tv_tabSY:
                selectTab(1);////点击商业下标
                break;
            case R.id.tv_tabGJJ:
                selectTab(2);////点击公积金下标
                break;
            case R.id.ll_toolBarBack:
                finish();
                break;
            case R.id.ll_toolBarRight:
                startActivity(new Intent(this, LoanExplainActivity.class));
                break;
        }
    }

    /**
     * 简述:下标点击事件
     * 参数:@param index
     */
    private void selectTab(int index) {
        // Marks one tab selected with white text, dims the other two, and gives the adapter the
        // matching list: 0 for ALL, 1 for SY, 2 for GJJ. For loan type 0 the GJJ list is never
        // assigned, so index 2 passes null to the adapter; likewise index 1 for type 1.
        switch (index) {
            case 0:
                tv_tabAll.setSelected(true);
                tv_tabSY.setSelected(false);
                tv_tabGJJ.setSelected(false);
                tv_tabAll.setTextColor(getResources().getColor(R.color.white));
                tv_tabSY.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                tv_tabGJJ.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                loanListAdapter.setNewData(loanListALL);
                break;
            case 1:
                tv_tabAll.setSelected(false);
                tv_tabSY.setSelected(true);
                tv_tabGJJ.setSelected(false);
                tv_tabAll.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                tv_tabSY.setTextColor(getResources().getColor(R.color.white));
                tv_tabGJJ.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                loanListAdapter.setNewData(loanListSY);
                break;
            case 2:
                tv_tabAll.setSelected(false);
                tv_tabSY.setSelected(false);
                tv_tabGJJ.setSelected(true);
                tv_tabAll.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                tv_tabSY.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                tv_tabGJJ.setTextColor(getResources().getColor(R.color.white));
                loanListAdapter.setNewData(loanListGJJ);
                break;
        }
    }
}
