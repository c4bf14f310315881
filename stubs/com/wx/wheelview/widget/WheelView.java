/*
 * Stand-in for the wheel picker library (com.wx.wheelview), which no registry here serves: own
 * code with only the members that the loan dialogs call, plus styleRow for its adapter.
 */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

/**
 * A list of wheelSize rows. The picked row, the first at the start, is shown in the selected style
 * and reported to the listener.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        Holo
    }

    public static class WheelViewStyle {
        public int selectedTextColor;
        public int textColor;
        public float selectedTextSize;
        public float textSize;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private final int rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
    private ArrayWheelAdapter<T> adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private int wheelSize = 3;
    private int selection = 0;
    private OnWheelItemSelectedListener<T> listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection = position;
                invalidateViews();
                if (listener != null) {
                    listener.onItemSelected(position, adapter.getItem(position));
                }
            }
        });
    }

    public void setWheelAdapter(ArrayWheelAdapter<T> adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    //Holo, the only skin, is the list's own look with its dividers
    public void setSkin(Skin skin) {
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        invalidateViews();
    }

    public void setWheelData(List<T> data) {
        selection = 0;
        adapter.clear();
        adapter.addAll(data);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.listener = listener;
    }

    public void styleRow(TextView row, int position) {
        boolean selected = position == selection;
        row.setGravity(Gravity.CENTER);
        //setHeight alone loses to the row layout's minHeight, and wheelSize rows would not fit
        row.setMinimumHeight(rowHeight);
        row.setHeight(rowHeight);
        row.setTextColor(selected ? style.selectedTextColor : style.textColor);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(wheelSize * rowHeight, MeasureSpec.EXACTLY));
    }
}
