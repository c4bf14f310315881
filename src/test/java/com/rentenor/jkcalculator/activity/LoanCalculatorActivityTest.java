/*
 * Drives the mortgage form end to end under Robolectric. Helpers click openers, pick rows in the
 * wheel dialogs, type amounts and confirm. They then build the started schedule screen from the
 * form's intent and wait until its worker thread has posted totals. The tests cover
 * equal-installment and equal-principal schedules for commercial, provident-fund and combined
 * loans, and the schedule's per-loan tabs. They also cover refusals of empty amounts, the custom
 * rate dialog's cap and multiple mode, and the explain screen. Typed amounts are in units of ten
 * thousand, as the 100,000 and 120,000 principals in the schedules show.
 */
package com.rentenor.jkcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.dialog.InputLoanRateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The mortgage form, its dialogs, the repayment schedule and the explain screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanCalculatorActivityTest {

    /**
     * Reads a view's text as a plain string for comparison.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    //打开选择框，点选第 position 行并确认
    private static void pick(Activity activity, int opener, int position) {
        // Clicking the opener shows a dialog, and the newest dialog recorded by ShadowDialog is
        // taken as that picker.
        activity.findViewById(opener).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView wheel = dialog.findViewById(R.id.wheelView);
        // The row view comes from the adapter with the wheel itself as parent, because the wheel's
        // adapter styles rows through that parent; the item click marks the row as picked and
        // notifies the dialog.
        wheel.performItemClick(wheel.getAdapter().getView(position, null, wheel), position, position);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // A confirmed pick must close its dialog; for rate rows that open the custom dialog, that
        // new dialog becomes the latest one afterwards.
        assertFalse(dialog.isShowing());
    }

    //在自定义利率框里输入利率并确认
    private static Dialog customRate(String rate) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // This helper only applies after a pick whose row opens InputLoanRateDialog.
        assertTrue(dialog instanceof InputLoanRateDialog);
        ((TextView) dialog.findViewById(R.id.et_inputRate)).setText(rate);
        dialog.findViewById(R.id.tv_confirm).performClick();
        // The dialog is returned so a caller can check whether a refused rate kept it open.
        return dialog;
    }

    //开始计算，打开还款明细并等子线程算完
    private static Activity schedule(Activity form) throws InterruptedException {
        form.findViewById(R.id.tv_confirm).performClick();
        // getNextStartedActivity consumes the recorded intent, so each started screen is checked
        // once.
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(LoanDetailListActivity.class.getName(), intent.getComponent().getClassName());
        // The schedule screen is built from the very intent the form sent, which carries its
        // amounts, terms and rates.
        Activity detail = Robolectric.buildActivity(LoanDetailListActivity.class, intent).setup().get();
        // Polls up to 500 times, 10 ms apart, about five seconds in all. Each pass idles the main
        // looper so results posted from the worker thread reach the views. An empty total interest
        // means the calculation isn't done yet.
        for (int i = 0; i < 500 && text(detail, R.id.tv_interestALL).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return detail;
    }

    private static int rows(Activity detail) {
        return ((RecyclerView) detail.findViewById(R.id.recycleView)).getAdapter().getItemCount();
    }

    private static String row(Activity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.recycleView);
        // Measuring and laying out at 1000 by 5000 pixels creates the view holders; without a
        // layout, findViewHolderForAdapterPosition returns null, and it also does so for rows
        // outside that height.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        View view = list.findViewHolderForAdapterPosition(position).itemView;
        // Columns are period, payment, capital, interest and remaining balance, joined by spaces.
        int[] ids = {R.id.tv_number, R.id.tv_repayment, R.id.tv_capital, R.id.tv_interest, R.id.tv_residue};
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) view.findViewById(id)).getText()).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void commercialEqualInstallmentScheduleFromTheForm() throws Exception {
        Activity form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        // Typing 10 gives a 100,000 principal; picker row 0 is the one-year term of 12 periods.
        type(form, R.id.et_loanCountSY, "10");
        pick(form, R.id.rl_loanTimeSY, 0);
        assertEquals("1年(12)期", text(form, R.id.tv_loanTimeSY));
        // Rate row 0 opens the custom rate dialog, where 6 sets 6.0%.
        pick(form, R.id.ll_selectRate, 0);
        customRate("6");
        assertEquals("自定义利率设置", text(form, R.id.tv_selectRate));
        assertEquals("6.0%", text(form, R.id.tv_loanRateSY));

        Activity detail = schedule(form);
        assertEquals("等额本息", text(detail, R.id.tv_toolBarTitle));
        assertEquals("6.0%", text(detail, R.id.tv_rateSY));
        assertEquals("1(年)12(期)", text(detail, R.id.tv_timeSY));
        assertEquals(12, rows(detail));
        // At 6% a year the monthly rate is 0.5%. The first interest is 100,000 × 0.005 = 500.00,
        // the capital is the payment less that, 8,106.64, and the balance drops to 91,893.36.
        assertEquals("第1期 8,606.64 8,106.64 500.00 91,893.36", row(detail, 0));
        assertEquals("第12期 8,606.64 8,563.82 42.82 0.00", row(detail, 11));
        // Total interest is the twelve equal payments less the principal, about 12 × 8,606.64 −
        // 100,000. With no provident loan, that total is 0.00 and the overall total equals the
        // commercial one.
        assertEquals("3,279.73", text(detail, R.id.tv_interestSY));
        assertEquals("3,279.73", text(detail, R.id.tv_interestALL));
        assertEquals("0.00", text(detail, R.id.tv_interestGJJ));
    }

    @Test
    public void providentFundEqualPrincipalAndCombinedLoansWithTheirTabs() throws Exception {
        Activity form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        // Equal principal is chosen, and provident-only mode hides the commercial block.
        form.findViewById(R.id.tv_averageCapital).performClick();
        form.findViewById(R.id.tv_loanGJJ).performClick();
        assertEquals(View.GONE, form.findViewById(R.id.ll_loanSY).getVisibility());
        type(form, R.id.et_loanCountGJJ, "12");
        pick(form, R.id.rl_loanTimeGJJ, 0);
        // On the provident picker it is rate row 1, not 0, that opens the custom dialog.
        pick(form, R.id.rl_loanRateGJJ, 1);
        customRate("6");
        assertEquals("6.0%", text(form, R.id.tv_loanRateGJJ));

        Activity detail = schedule(form);
        assertEquals("等额本金", text(detail, R.id.tv_toolBarTitle));
        // Each month repays 120,000 / 12 = 10,000 of capital. Interest is 0.5% of the balance owed
        // before that month: 600.00 on 120,000, then 550.00 on 110,000.
        assertEquals("第1期 10,600.00 10,000.00 600.00 110,000.00", row(detail, 0));
        assertEquals("第2期 10,550.00 10,000.00 550.00 100,000.00", row(detail, 1));
        // Total interest is 50 × (12 + 11 + … + 1) = 50 × 78 = 3,900.00.
        assertEquals("3,900.00", text(detail, R.id.tv_interestALL));
        detail.findViewById(R.id.tv_tabSY).performClick();
        // With no commercial loan, its tab lists no rows; the provident tab brings back all 12.
        assertEquals(0, rows(detail));
        detail.findViewById(R.id.tv_tabGJJ).performClick();
        assertEquals(12, rows(detail));

        // 组合贷款：商贷 10 万 10 年（默认），公积金 5 万 2 年，预设利率 1.1 倍
        form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        form.findViewById(R.id.tv_loanSyndicated).performClick();
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_loanSY).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_loanGJJ).getVisibility());
        type(form, R.id.et_loanCountSY, "10");
        type(form, R.id.et_loanCountGJJ, "5");
        // Rate row 4 sets the commercial rate to 5.39%, which is 4.9% × 1.1, while the provident
        // rate keeps 3.25%.
        pick(form, R.id.ll_selectRate, 4);
        assertEquals("16年1月1日利率（1.1倍）", text(form, R.id.tv_selectRate));
        assertEquals("5.39%", text(form, R.id.tv_loanRateSY));
        // Provident term row 1 is two years, 24 periods.
        pick(form, R.id.rl_loanTimeGJJ, 1);

        detail = schedule(form);
        assertEquals("5.39%", text(detail, R.id.tv_rateSY));
        assertEquals("3.25%", text(detail, R.id.tv_rateGJJ));
        assertEquals("2(年)24(期)", text(detail, R.id.tv_timeGJJ));
        // The combined list runs as long as the longer loan: 120 commercial periods against 24
        // provident ones.
        assertEquals(120, rows(detail));
        String all = row(detail, 0);
        detail.findViewById(R.id.tv_tabSY).performClick();
        assertEquals(120, rows(detail));
        String sy = row(detail, 0);
        detail.findViewById(R.id.tv_tabGJJ).performClick();
        assertEquals(24, rows(detail));
        String gjj = row(detail, 0);
        // 全部的每一列是两笔贷款之和
        String[] a = all.split(" "), s = sy.split(" "), g = gjj.split(" ");
        // Index 0 is the period label, so only the money columns are summed; half a cent absorbs
        // the rounding of each formatted column.
        for (int i = 1; i < a.length; i++) {
            assertEquals(amount(s[i]) + amount(g[i]), amount(a[i]), 0.005);
        }
        assertEquals(amount(text(detail, R.id.tv_interestSY)) + amount(text(detail, R.id.tv_interestGJJ)),
                amount(text(detail, R.id.tv_interestALL)), 0.005);
        detail.findViewById(R.id.tv_tabAll).performClick();
        // Switching back to the all tab restores the same first row.
        assertEquals(all, row(detail, 0));
    }

    private static double amount(String text) {
        // Strips the thousands separators so formatted money parses as a double.
        return Double.parseDouble(text.replace(",", ""));
    }

    @Test
    public void emptyAmountsAreRefusedWithTheirToastAndOpenNothing() {
        Activity form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        // Commercial-only mode is the default, so confirming with nothing typed names the
        // commercial amount.
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入商业贷款金额", ShadowToast.getTextOfLatestToast());
        // A lone decimal point is no amount either, so confirming opens no schedule.
        type(form, R.id.et_loanCountSY, ".");
        form.findViewById(R.id.tv_confirm).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());

        form.findViewById(R.id.tv_loanGJJ).performClick();
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入公积金贷款金额", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so the combined-mode checks see only their own.
        ShadowToast.reset();
        form.findViewById(R.id.tv_loanSyndicated).performClick();
        form.findViewById(R.id.tv_confirm).performClick();
        // Combined mode checks the commercial amount first, and the provident amount only once
        // that is filled.
        assertEquals("请输入商业贷款金额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_loanCountSY, "10");
        form.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入公积金贷款金额", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void inputRateDialogCapsTheRateAtTwentyAndConvertsAMultiple() {
        Activity form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        pick(form, R.id.ll_selectRate, 0);
        // 20.01 is over the 20% cap: a toast refuses it, the dialog stays open and the form keeps
        // the default 4.9%.
        Dialog dialog = customRate("20.01");
        assertEquals("利率不能大于20%", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals("4.9%", text(form, R.id.tv_loanRateSY));
        // The latest dialog is still the one left open, and exactly 20 is accepted.
        customRate("20");
        assertFalse(dialog.isShowing());
        assertEquals("20.0%", text(form, R.id.tv_loanRateSY));

        pick(form, R.id.rl_loanRateGJJ, 1);
        dialog = ShadowDialog.getLatestDialog();
        // Multiple mode shows the multiple field, and its value times the rate appears at once:
        // 1.1 × 4.9 = 5.39.
        dialog.findViewById(R.id.tv_inputMultiple).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_inputMultiple).getVisibility());
        ((TextView) dialog.findViewById(R.id.et_inputMultiple)).setText("1.1");
        assertEquals("5.39", ((TextView) dialog.findViewById(R.id.tv_rateResult)).getText().toString());
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertEquals("5.39%", text(form, R.id.tv_loanRateGJJ));
    }

    @Test
    public void explainScreenOpensFromBothLoanScreensAndClosesByBack() throws Exception {
        Activity form = Robolectric.buildActivity(LoanCalculatorActivity.class).setup().get();
        // The toolbar's right button opens the explain screen from the form.
        form.findViewById(R.id.ll_toolBarRight).performClick();
        Intent explain = shadowOf(form).getNextStartedActivity();
        assertEquals(LoanExplainActivity.class.getName(), explain.getComponent().getClassName());

        type(form, R.id.et_loanCountSY, "10");
        Activity detail = schedule(form);
        detail.findViewById(R.id.ll_toolBarRight).performClick();
        assertEquals(LoanExplainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // The explain screen is built from the form's intent; its back button finishes it.
        Activity screen = Robolectric.buildActivity(LoanExplainActivity.class, explain).setup().get();
        assertEquals("说明", text(screen, R.id.tv_toolBarTitle));
        screen.findViewById(R.id.ll_toolBarBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
