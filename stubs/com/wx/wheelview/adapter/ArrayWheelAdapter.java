/*
 * Stand-in for the wheel picker library (com.wx.wheelview), which no registry here serves: own
 * code with only the members that the loan dialogs call.
 */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.wx.wheelview.widget.WheelView;

/**
 * Shows each item's text in a row that the wheel styles.
 */
public class ArrayWheelAdapter<T> extends ArrayAdapter<T> {

    public ArrayWheelAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        ((WheelView<?>) parent).styleRow(row, position);
        return row;
    }
}
