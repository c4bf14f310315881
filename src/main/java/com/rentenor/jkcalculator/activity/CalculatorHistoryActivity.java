/*
 * Shows the saved calculator history as a list and sends a tapped equation back to the activity
 * that opened it. onCreate builds the RecyclerView and adapter in initView before initData reads
 * the JSON under the key the calculator saves to, parses it with Gson and adds its list to the
 * adapter, an order needed because initData uses the adapter. A tap returns the entry's equation
 * under "equation" and finishes; the toolbar back button finishes with no result.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.adapter.CalculatorHistoryListAdapter;
import com.rentenor.jkcalculator.model.CalculatorHistoryModel;
import com.rentenor.jkcalculator.utils.Constants;
import com.rentenor.jkcalculator.utils.UtilsSharePre;

import java.util.List;

public class CalculatorHistoryActivity extends CaBaseActivity implements View.OnClickListener {

    private LinearLayout ll_toolBarBack;
    private TextView tv_toolBarTitle;
    private RecyclerView mRecyclerView;

    private CalculatorHistoryListAdapter calculatorHistoryListAdapter;

    /**
     * The adapter starts empty and is given this whole list, so the position of a tapped row is
     * used directly as an index into it.
     */
    private List<CalculatorHistoryModel.CalculatorHistoryBean> historyBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator_history);
        initStatsBar(R.color.white);
        initView();
        initData();
    }

    /**
     * An empty string means no history has been saved yet, and the list stays empty.
     */
    private void initData(){
        String historyJson = UtilsSharePre.getPreferenceString(this, Constants.SP_HISTORY,"");
        Log.e("TAG", "initData: ============"+historyJson );
        if (!historyJson.isEmpty()){
            CalculatorHistoryModel bean = new Gson().fromJson(historyJson,CalculatorHistoryModel.class);
            historyBeans = bean.getList();
            if (historyBeans!=null && historyBeans.size()>0){
                calculatorHistoryListAdapter.addData(historyBeans);
            }
        }
    }

    private void initView() {
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        tv_toolBarTitle = findViewById(R.id.tv_toolBarTitle);
        tv_toolBarTitle.setText("历史记录");
        mRecyclerView = findViewById(R.id.mRecyclerView);
        calculatorHistoryListAdapter = new CalculatorHistoryListAdapter(R.layout.item_calculator_history);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(calculatorHistoryListAdapter);
        calculatorHistoryListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("equation", historyBeans.get(position).getEquation());
                // Result code 101 is set here, though the caller checks only its own request code
                // and that the intent is non-null.
                setResult(101, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_toolBarBack:
                finish();
                break;
        }
    }
}
