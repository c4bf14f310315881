/*
 * Fills one row of a repayment schedule table from a LoanListBean. Rows are striped by position,
 * and the four money columns are formatted through XXFormatUtils.formatTosepara while the period
 * number is shown as given.
 */
package com.rentenor.jkcalculator.adapter;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.XXFormatUtils;
import com.rentenor.jkcalculator.model.LoanListBean;

public class LoanListAdapter extends BaseQuickAdapter<LoanListBean, BaseViewHolder> {

    public LoanListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LoanListBean item) {
        LinearLayout ll_content = helper.findView(R.id.ll_content);
        // Even layout positions (0, 2, 4) get the gray background and odd ones get white. Both
        // branches set a colour so a recycled row never keeps the wrong stripe.
        if (helper.getLayoutPosition() % 2 == 0){
            ll_content.setBackgroundColor(getContext().getResources().getColor(R.color.bgLoanItemGray));
        }else {
            ll_content.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        }


        // The month number goes straight to setText without formatting.
        helper.setText(R.id.tv_number,item.getMonthNumber());
        helper.setText(R.id.tv_repayment, XXFormatUtils.formatTosepara(item.getMonthRepayment()));
        helper.setText(R.id.tv_capital,XXFormatUtils.formatTosepara(item.getMonthCapital()));
        helper.setText(R.id.tv_interest,XXFormatUtils.formatTosepara(item.getMonthInterest()));
        helper.setText(R.id.tv_residue,XXFormatUtils.formatTosepara(item.getResidue()));
    }
}
