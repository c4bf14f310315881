/*
 * Renders decimal-precision choices where each item is only a selected flag: the row's position
 * supplies the label and the flag shows or hides a check icon.
 */
package com.rentenor.jkcalculator.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rentenor.jkcalculator.R;

public class CalculatorPrecisionListAdapter extends BaseQuickAdapter<Boolean, BaseViewHolder> {

    public CalculatorPrecisionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Boolean item) {
        TextView tv_name = helper.findView(R.id.tv_name);
        ImageView iv_select = helper.findView(R.id.iv_select);

        // Both branches set visibility because rows are recycled, so a reused row must not keep
        // the previous item's icon.
        if (item){
            iv_select.setVisibility(View.VISIBLE);
        }else {
            iv_select.setVisibility(View.GONE);
        }

        // Position 0 is the default entry; any other position n is labelled as n digits, so
        // position 3 reads "3位".
        if (helper.getLayoutPosition() == 0){
            tv_name.setText("默认");
        }else {
            tv_name.setText(helper.getLayoutPosition() + "位");
        }
    }
}
