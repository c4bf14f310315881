/*
 * Lets the user pick one of 17 precision choices from a list and save it as an int preference. On
 * creation the value stored under Constants.SP_PRECISION is read into preferenceInt, and
 * refreshList turns it into one boolean per row so the adapter can mark the picked row. Tapping a
 * row changes preferenceInt in memory only. The value is written back only when the title bar's
 * confirm text is tapped; the back area closes the screen without saving.
 */
package com.rentenor.jkcalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.adapter.CalculatorPrecisionListAdapter;
import com.rentenor.jkcalculator.utils.Constants;
import com.rentenor.jkcalculator.utils.UtilsSharePre;

import java.util.ArrayList;

/**
 * 计算器精度设置界面
 */
public class CalculatorPrecisionActivity extends CaBaseActivity implements View.OnClickListener {

    private LinearLayout ll_toolBarBack;
    private TextView tv_toolBarTitle, tv_toolBarRightText;
    private RecyclerView mRecyclerView;
    private CalculatorPrecisionListAdapter adapter;
    private ArrayList<Boolean> selectListData;
    /**
     * Index of the picked row, from 0 to 16. It is also the value saved to preferences, so row
     * position and stored precision are the same number.
     */
    private int preferenceInt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_precision);
        initStatsBar(R.color.white);
        initView();
        // initView must run first, because refreshList inside initData calls the adapter that
        // initView creates.
        initData();
    }

    private void initData() {
        //初始化精度kv,int类型
        preferenceInt = UtilsSharePre.getPreferenceInt(this, Constants.SP_PRECISION, 0);
        //刷新列表选中状态
        refreshList();
    }

    private void refreshList() {
        // A fresh list is built on each call and handed to the adapter, replacing the old flags.
        selectListData = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            // One flag is true only when preferenceInt is within 0..16. For example, a stored 2
            // gives false, false, true, then 14 false; a stored value outside that range leaves
            // every row unselected.
            if (preferenceInt == i) {
                selectListData.add(true);
            } else {
                selectListData.add(false);
            }
        }
        adapter.setNewData(selectListData);
    }

    private void initView() {
        //初始化标题栏
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarRightText = findViewById(R.id.tv_toolBarRightText);
        tv_toolBarTitle.setText("精度设置");
        tv_toolBarRightText.setText("确认");
        tv_toolBarRightText.setVisibility(View.VISIBLE);
        tv_toolBarRightText.setOnClickListener(this);


        mRecyclerView = findViewById(R.id.mRecyclerView);
        //初始化显示列表
        adapter = new CalculatorPrecisionListAdapter(R.layout.item_calculator_precision);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The new choice stays in memory until confirm is tapped.
                preferenceInt = position;
                refreshList();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_toolBarBack:
                finish();
                break;
            case R.id.tv_toolBarRightText:
                UtilsSharePre.setPreferenceInt(this, Constants.SP_PRECISION, preferenceInt);
                finish();
                break;
        }
    }
}
