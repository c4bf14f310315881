/*
 * Shows a feedback form with one text box and a short toast for each outcome. The screen closes
 * from the back area, or from a confirm tap when the box has text.
 */
package com.rentenor.jkcalculator.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rentenor.jkcalculator.R;

public class FeedbackActivity extends AppCompatActivity {
    private LinearLayout ll_backLayout;
    private TextView tv_title, tv_confirm;
    private EditText et_input;
    private ImageView img1, img2, img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initView();
    }

    private void initView() {
        ll_backLayout = findViewById(R.id.ll_backLayout);
        ll_backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("意见反馈");
        et_input = findViewById(R.id.et_input);


        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is checked without trimming, so input of only spaces counts as
                // content and closes the screen. An empty box keeps the screen open and shows a
                // prompt toast instead.
                if (et_input.getText().toString().length() > 0) {
                    Toast.makeText(FeedbackActivity.this, "反馈成功！", Toast.LENGTH_SHORT).show();
                    // The toast is shown before finish, so it stays visible as the screen closes.
                    finish();
                } else {
                    Toast.makeText(FeedbackActivity.this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
