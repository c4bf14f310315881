/*
 * Settings screen with a back area, a row that opens WebViewActivity on a privacy page, a feedback
 * row that opens FeedbackActivity, and a version label. initView binds the views and registers
 * this activity as their click listener; onClick dispatches by view id.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentenor.jkcalculator.R;

/**
 * Extends AppCompatActivity directly rather than CaBaseActivity, so initStatsBar is not called
 * here.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout ll_backLayout;
    private TextView tv_title,tv_versionName;
    private RelativeLayout rl_xieyi,rl_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
    }

    private void initView() {
        ll_backLayout = findViewById(R.id.ll_backLayout);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("设置");

        rl_xieyi = findViewById(R.id.rl_xieyi);
        rl_feedback = findViewById(R.id.rl_feedback);
        tv_versionName = findViewById(R.id.tv_versionName);
        // The version label is a literal set here.
        tv_versionName.setText("1.0.0");

        ll_backLayout.setOnClickListener(this);
        rl_xieyi.setOnClickListener(this);
        rl_feedback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_backLayout:
                finish();//前一页
                break;
            case R.id.rl_xieyi:
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity receives the page address as a String extra under the key
                // loadUrl.
                intent.putExtra("loadUrl","https://www.calc-app.example/privacy/privacy_jsq.html");
                startActivity(intent);
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this,FeedbackActivity.class));
                break;
        }
    }

}
