/*
 * Binds each saved calculation to a list row, showing its equation as stored and its result after
 * an equals sign; for example, a result of 8 shows "=8". The row layout passed to the constructor
 * must contain tv_equation and tv_result.
 */
package com.rentenor.jkcalculator.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.model.CalculatorHistoryModel;

public class CalculatorHistoryListAdapter extends BaseQuickAdapter<CalculatorHistoryModel.CalculatorHistoryBean, BaseViewHolder> {

    public CalculatorHistoryListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CalculatorHistoryModel.CalculatorHistoryBean item) {
        helper.setText(R.id.tv_equation,item.getEquation());
        helper.setText(R.id.tv_result,"="+item.getResult());
    }
}
