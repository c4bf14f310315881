/*
 * Runs a calculator screen with a basic and a scientific keypad that both edit one text field,
 * with the system soft keyboard suppressed so only the on-screen keys type into it. Each key press
 * goes through onClick to input, which either inserts a token at the cursor (replacing any
 * selection) or, for "=", starts a Calc thread that evaluates the field's text through
 * ExpressionHandler and posts the first result string back on the UI thread. Finished calculations
 * are put at the front of an in-memory history list, which is loaded from shared preferences in
 * onCreate and written back in onPause. A toolbar menu opens the precision and history screens,
 * and a pick from history comes back through onActivityResult and is evaluated at once.
 */
package com.rentenor.jkcalculator.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rentenor.jkcalculator.CaBaseActivity;
import com.rentenor.jkcalculator.R;
import com.rentenor.jkcalculator.model.CalculatorHistoryModel;
import com.rentenor.jkcalculator.utils.Constants;
import com.rentenor.jkcalculator.utils.ExpressionHandler;
import com.rentenor.jkcalculator.utils.UtilsSharePre;

import me.grantland.widget.AutofitHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class CalculatorActivity extends CaBaseActivity implements View.OnClickListener {

    private LinearLayout ll_toolBarBack;
    private LinearLayout ll_toolBarRight;
    private TextView tv_tabNormal;
    private TextView tv_tabScience;
    private LinearLayout ll_science;
    private LinearLayout ll_normal;
    private TextView tv_result;
    private EditText et_input;
    private Button btn_scienceClear;
    private ImageButton btn_scienceDelete;
    private Button btn_scienceN;
    private Button btn_sciencePi;
    private Button btn_scienceE;
    private Button btn_scienceSin;
    private Button btn_scienceCos;
    private Button btn_scienceTan;
    private Button btn_scienceLog;
    private Button btn_scienceLn;
    private Button btn_science7;
    private Button btn_science8;
    private Button btn_science9;
    private Button btn_scienceMul;
    private Button btn_scienceAdd;
    private Button btn_science4;
    private Button btn_science5;
    private Button btn_science6;
    private Button btn_scienceDiv;
    private Button btn_scienceSub;
    private Button btn_science1;
    private Button btn_science2;
    private Button btn_science3;
    private ImageButton btn_sciencePow;
    private Button btn_scienceEqual;
    private Button btn_scienceLeft;
    private Button btn_scienceRight;
    private Button btn_science0;
    private ImageButton btn_scienceExt;
    private Button btn_scienceDot;
    private Button btn_normalClear;
    private ImageButton btn_normalDelete;
    private Button btn_normal7;
    private Button btn_normal8;
    private Button btn_normal9;
    private Button btn_normal4;
    private Button btn_normal5;
    private Button btn_normal6;
    private Button btn_normal1;
    private Button btn_normal2;
    private Button btn_normal3;
    private Button btn_normal0;
    private Button btn_normalMul;
    private Button btn_normalAdd;
    private Button btn_normalDiv;
    private Button btn_normalSub;
    private Button btn_normalEqual;
    private Button btn_normalLeft;
    private Button btn_normalRight;
    private Button btn_normalDot;
    /**
     * The most recently started Calc, set by input and onActivityResult and set back to null on
     * the UI thread once its result has been shown.
     */
    private Thread calcThread ;
    private RelativeLayout rl_tab_show;
    private TextView tv_setPrecision;
    private TextView tv_history;

    /**
     * History with the newest entry first, because Calc always inserts at index 0, and never
     * longer than 100 entries. This is the list saveHistory writes under Constants.SP_HISTORY and
     * the history screen reads back.
     */
    private List<CalculatorHistoryModel.CalculatorHistoryBean> historyBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        initStatsBar(R.color.white);
        initView();
        initHistory();
    }


    /**
     * Reads the JSON written by saveHistory. An empty string means nothing has been stored yet and
     * keeps the empty list from the field initializer; otherwise the parsed model's list replaces
     * it.
     */
    private void initHistory(){
        String beanStr = UtilsSharePre.getPreferenceString(this, Constants.SP_HISTORY,"");
        if (!beanStr.isEmpty()){
            CalculatorHistoryModel bean = new Gson().fromJson(beanStr,CalculatorHistoryModel.class);
            historyBeans = bean.getList();
        }
    }
    /**
     * Writes only when there is at least one entry, so an empty list never overwrites stored
     * history. Running in onPause means that opening the history screen, which pauses this
     * activity, stores every entry added so far before that screen reads the same key.
     */
    private void saveHistory(){
        if (historyBeans!=null && historyBeans.size()>0){
            String json = new Gson().toJson(new CalculatorHistoryModel(historyBeans));
            UtilsSharePre.setPreferenceString(this, Constants.SP_HISTORY, json);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveHistory();
    }

    /**
     * The precision screen returns here, so its saved choice applies from the next result on.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, including the first one after onCreate, so with nothing stored the
        // precision is set to 0.
        ExpressionHandler.setPrecision(UtilsSharePre.getPreferenceInt(this, Constants.SP_PRECISION, 0));
    }

    /**
     * Stops the system keyboard from appearing when the field gets focus. On API level 10 and
     * below the field's input type is set to none; on later levels setShowSoftInputOnFocus(false)
     * is called through reflection, and any exception from that call is swallowed, leaving the
     * keyboard behaviour as it was.
     */
    public void disableShowSoftInput(EditText editText) {
        if (Build.VERSION.SDK_INT <= 10) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            try {
                Method method = EditText.class
                        .getMethod("setShowSoftInputOnFocus", new Class[] {
                                boolean.class
                        });
                method.setAccessible(true);
                method.invoke(editText, false);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Binds every view and sends all their clicks to onClick, then shows the basic keypad. Both
     * keypads share et_input and tv_result, so switching tabs keeps the current expression and
     * result.
     */
    private void initView() {
        ll_toolBarBack = findViewById(R.id.ll_toolBarBack);
        ll_toolBarBack.setOnClickListener(this);
        ll_toolBarRight = findViewById(R.id.ll_toolBarRight);
        ll_toolBarRight.setOnClickListener(this);
        tv_tabNormal = findViewById(R.id.tv_tabNormal);
        tv_tabScience = findViewById(R.id.tv_tabScience);
        ll_science = findViewById(R.id.ll_science);
        ll_normal = findViewById(R.id.ll_normal);
        tv_result = findViewById(R.id.tv_result);
        et_input = findViewById(R.id.et_input);

        // Shrinks the expression text to fit as it grows, to no smaller than 28, over at most 3
        // lines.
        AutofitHelper.create(et_input)
                .setMinTextSize(28)
                .setMaxLines(3);
        // Without this, tapping the field to move the cursor would bring up the system keyboard
        // over the on-screen keys.
        disableShowSoftInput(et_input);
        btn_scienceClear = findViewById(R.id.btn_scienceClear);
        btn_scienceDelete = findViewById(R.id.btn_scienceDelete);
        btn_scienceN = findViewById(R.id.btn_scienceN);
        btn_sciencePi = findViewById(R.id.btn_sciencePi);
        btn_scienceE = findViewById(R.id.btn_scienceE);
        btn_scienceSin = findViewById(R.id.btn_scienceSin);
        btn_scienceCos = findViewById(R.id.btn_scienceCos);
        btn_scienceTan = findViewById(R.id.btn_scienceTan);
        btn_scienceLog = findViewById(R.id.btn_scienceLog);
        btn_scienceLn = findViewById(R.id.btn_scienceLn);
        btn_science7 = findViewById(R.id.btn_science7);
        btn_science8 = findViewById(R.id.btn_science8);
        btn_science9 = findViewById(R.id.btn_science9);
        btn_scienceMul = findViewById(R.id.btn_scienceMul);
        btn_scienceAdd = findViewById(R.id.btn_scienceAdd);
        btn_science4 = findViewById(R.id.btn_science4);
        btn_science5 = findViewById(R.id.btn_science5);
        btn_science6 = findViewById(R.id.btn_science6);
        btn_scienceDiv = findViewById(R.id.btn_scienceDiv);
        btn_scienceSub = findViewById(R.id.btn_scienceSub);
        btn_science1 = findViewById(R.id.btn_science1);
        btn_science2 = findViewById(R.id.btn_science2);
        btn_science3 = findViewById(R.id.btn_science3);
        btn_sciencePow = findViewById(R.id.btn_sciencePow);
        btn_scienceEqual = findViewById(R.id.btn_scienceEqual);
        btn_scienceLeft = findViewById(R.id.btn_scienceLeft);
        btn_scienceRight = findViewById(R.id.btn_scienceRight);
        btn_science0 = findViewById(R.id.btn_science0);
        btn_scienceExt = findViewById(R.id.btn_scienceExt);
        btn_scienceDot = findViewById(R.id.btn_scienceDot);
        btn_normalClear = findViewById(R.id.btn_normalClear);
        btn_normalDelete = findViewById(R.id.btn_normalDelete);
        btn_normal7 = findViewById(R.id.btn_normal7);
        btn_normal8 = findViewById(R.id.btn_normal8);
        btn_normal9 = findViewById(R.id.btn_normal9);
        btn_normal4 = findViewById(R.id.btn_normal4);
        btn_normal5 = findViewById(R.id.btn_normal5);
        btn_normal6 = findViewById(R.id.btn_normal6);
        btn_normal1 = findViewById(R.id.btn_normal1);
        btn_normal2 = findViewById(R.id.btn_normal2);
        btn_normal3 = findViewById(R.id.btn_normal3);
        btn_normal0 = findViewById(R.id.btn_normal0);
        btn_normalMul = findViewById(R.id.btn_normalMul);
        btn_normalAdd = findViewById(R.id.btn_normalAdd);
        btn_normalDiv = findViewById(R.id.btn_normalDiv);
        btn_normalSub = findViewById(R.id.btn_normalSub);
        btn_normalEqual = findViewById(R.id.btn_normalEqual);
        btn_normalLeft = findViewById(R.id.btn_normalLeft);
        btn_normalRight = findViewById(R.id.btn_normalRight);
        btn_normalDot = findViewById(R.id.btn_normalDot);
        rl_tab_show = findViewById(R.id.rl_tab_show);
        tv_setPrecision = findViewById(R.id.tv_setPrecision);
        tv_history = findViewById(R.id.tv_history);

        btn_scienceClear.setOnClickListener(this);
        btn_scienceDelete.setOnClickListener(this);
        btn_scienceN.setOnClickListener(this);
        btn_sciencePi.setOnClickListener(this);
        btn_scienceE.setOnClickListener(this);
        btn_scienceSin.setOnClickListener(this);
        btn_scienceCos.setOnClickListener(this);
        btn_scienceTan.setOnClickListener(this);
        btn_scienceLog.setOnClickListener(this);
        btn_scienceLn.setOnClickListener(this);
        btn_science7.setOnClickListener(this);
        btn_science8.setOnClickListener(this);
        btn_science9.setOnClickListener(this);
        btn_science4.setOnClickListener(this);
        btn_science5.setOnClickListener(this);
        btn_science6.setOnClickListener(this);
        btn_science1.setOnClickListener(this);
        btn_science2.setOnClickListener(this);
        btn_science3.setOnClickListener(this);
        btn_scienceMul.setOnClickListener(this);
        btn_scienceAdd.setOnClickListener(this);
        btn_scienceDiv.setOnClickListener(this);
        btn_scienceSub.setOnClickListener(this);
        btn_sciencePow.setOnClickListener(this);
        btn_scienceEqual.setOnClickListener(this);
        btn_scienceLeft.setOnClickListener(this);
        btn_scienceRight.setOnClickListener(this);
        btn_science0.setOnClickListener(this);
        btn_scienceExt.setOnClickListener(this);
        btn_scienceDot.setOnClickListener(this);
        btn_normalClear.setOnClickListener(this);
        btn_normalDelete.setOnClickListener(this);
        btn_normal7.setOnClickListener(this);
        btn_normal8.setOnClickListener(this);
        btn_normal9.setOnClickListener(this);
        btn_normal4.setOnClickListener(this);
        btn_normal5.setOnClickListener(this);
        btn_normal6.setOnClickListener(this);
        btn_normal1.setOnClickListener(this);
        btn_normal2.setOnClickListener(this);
        btn_normal3.setOnClickListener(this);
        btn_normal0.setOnClickListener(this);
        btn_normalMul.setOnClickListener(this);
        btn_normalAdd.setOnClickListener(this);
        btn_normalDiv.setOnClickListener(this);
        btn_normalSub.setOnClickListener(this);
        btn_normalEqual.setOnClickListener(this);
        btn_normalLeft.setOnClickListener(this);
        btn_normalRight.setOnClickListener(this);
        btn_normalDot.setOnClickListener(this);
        tv_tabNormal.setOnClickListener(this);
        tv_tabScience.setOnClickListener(this);
        rl_tab_show.setOnClickListener(this);
        tv_setPrecision.setOnClickListener(this);
        tv_history.setOnClickListener(this);
        selectTab(0);
    }

    /**
     * Index 0 marks the basic tab and shows its keypad; index 1 does the same for the scientific
     * tab. Any other value changes nothing.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                tv_tabNormal.setSelected(true);
                tv_tabScience.setSelected(false);
                tv_tabNormal.setTextColor(getResources().getColor(R.color.white));
                tv_tabScience.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                ll_science.setVisibility(View.GONE);
                ll_normal.setVisibility(View.VISIBLE);
                break;
            case 1:
                tv_tabNormal.setSelected(false);
                tv_tabScience.setSelected(true);
                tv_tabNormal.setTextColor(getResources().getColor(R.color.tabSelectFalseText));
                tv_tabScience.setTextColor(getResources().getColor(R.color.white));
                ll_science.setVisibility(View.VISIBLE);
                ll_normal.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps each key to the token it adds to the expression. Basic and scientific keys with the
        // same meaning share a case, so both pads produce identical text. Function keys add their
        // opening bracket as well, e.g. "sin(", leaving the user to type the argument and ")".
        // Multiply and divide add "×" and "÷", the symbols ExpressionHandler is given.
        switch (v.getId()) {
            case R.id.ll_toolBarBack:
                finish();
                break;
            case R.id.ll_toolBarRight:
                // Shows the overlay menu; tapping the overlay itself, or either of its entries,
                // hides it again.
                rl_tab_show.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_tabNormal:
                selectTab(0);
                break;
            case R.id.tv_tabScience:
                selectTab(1);
                break;
            case R.id.btn_scienceClear:
            case R.id.btn_normalClear:
                clear();
                break;
            case R.id.btn_scienceDelete:
            case R.id.btn_normalDelete:
                delete();
                break;
            case R.id.btn_scienceN:
                input("!");
                break;
            case R.id.btn_sciencePi:
                input("π");
                break;
            case R.id.btn_scienceE:
                input("e");
                break;
            case R.id.btn_scienceSin:
                input("sin(");
                break;
            case R.id.btn_scienceCos:
                input("cos(");
                break;
            case R.id.btn_scienceTan:
                input("tan(");
                break;
            case R.id.btn_scienceLog:
                input("lg(");
                break;
            case R.id.btn_scienceLn:
                input("ln(");
                break;
            case R.id.btn_science7:
            case R.id.btn_normal7:
                input("7");
                break;
            case R.id.btn_science8:
            case R.id.btn_normal8:
                input("8");
                break;
            case R.id.btn_science9:
            case R.id.btn_normal9:
                input("9");
                break;
            case R.id.btn_science4:
            case R.id.btn_normal4:
                input("4");
                break;
            case R.id.btn_science5:
            case R.id.btn_normal5:
                input("5");
                break;
            case R.id.btn_science6:
            case R.id.btn_normal6:
                input("6");
                break;
            case R.id.btn_science1:
            case R.id.btn_normal1:
                input("1");
                break;
            case R.id.btn_science2:
            case R.id.btn_normal2:
                input("2");
                break;
            case R.id.btn_science3:
            case R.id.btn_normal3:
                input("3");
                break;
            case R.id.btn_scienceMul:
            case R.id.btn_normalMul:
                input("×");
                break;
            case R.id.btn_scienceAdd:
            case R.id.btn_normalAdd:
                input("+");
                break;
            case R.id.btn_scienceDiv:
            case R.id.btn_normalDiv:
                input("÷");
                break;
            case R.id.btn_scienceSub:
            case R.id.btn_normalSub:
                input("-");
                break;
            case R.id.btn_sciencePow:
                input("^");
                break;
            case R.id.btn_scienceEqual:
            case R.id.btn_normalEqual:
                input("=");
                break;
            case R.id.btn_scienceLeft:
            case R.id.btn_normalLeft:
                input("(");
                break;
            case R.id.btn_scienceRight:
            case R.id.btn_normalRight:
                input(")");
                break;
            case R.id.btn_science0:
            case R.id.btn_normal0:
                input("0");
                break;
            case R.id.btn_scienceExt:
                input("√");
                break;
            case R.id.btn_normalDot:
            case R.id.btn_scienceDot:
                input(".");
                break;
            case R.id.rl_tab_show:
                rl_tab_show.setVisibility(View.GONE);
                break;
            case R.id.tv_setPrecision:
                rl_tab_show.setVisibility(View.GONE);
                startActivity(new Intent(this,CalculatorPrecisionActivity.class));
                break;
            case R.id.tv_history:
                rl_tab_show.setVisibility(View.GONE);
                // Request code 101 is the value onActivityResult matches to take back a picked
                // equation.
                startActivityForResult(new Intent(this,CalculatorHistoryActivity.class),101);
                break;
        }
    }

    /**
     * Acts only on request code 101 with a non-null intent; the result code is not checked.
     * Leaving the history screen with its back button returns no intent, so the field keeps its
     * text. A picked equation replaces the field, the cursor moves to its end, and it is evaluated
     * just as if "=" had been pressed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode==101){
            if (data != null){
                String eq = data.getStringExtra("equation");
                et_input.setText(eq);
                et_input.setSelection(et_input.length());
                if (!TextUtils.isEmpty(et_input.getText().toString())){
                    calcThread = new Calc(et_input.getText().toString());
                    calcThread.start();
                }else {
                    tv_result.setText("0");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The result is reset to "0" rather than left blank, the same text that "=" shows for an empty
     * field.
     */
    private void clear() {
        et_input.setText("");
        tv_result.setText("0");
    }

    /**
     * Removes the selected text if there is a selection, otherwise the one character before the
     * cursor, and does nothing when the cursor is at the start. Only one character goes per press,
     * so "12+3" with the cursor at its end becomes "12+", and a token such as "sin(" takes four
     * presses to remove.
     */
    private void delete() {
        Editable editable = et_input.getText();
        int start = et_input.getSelectionStart();
        int end = et_input.getSelectionEnd();
        if(start == end){
            if (start == 0) {

            } else {
                editable.delete(start - 1, start);
            }
        }else {
            editable.delete(start,end);
        }
    }

    /**
     * "=" evaluates the whole field wherever the cursor is, on a new Calc thread, and an empty
     * field just shows "0". Every other token is inserted through modifyInText, with a point first
     * checked against the number it would join.
     */
    private void input(String text) {
        if (text.equals("=")) {
            if (!TextUtils.isEmpty(et_input.getText().toString())){
                calcThread = new Calc(et_input.getText().toString());
                calcThread.start();
            }else {
                tv_result.setText("0");
            }
        } else {
            if (".".equals(text)) {
                // Only one point in the number at the cursor: the digits and point from the last
                // operator or bracket before it to the next one after it.
                String before = et_input.getText().toString().substring(0, et_input.getSelectionStart());
                String after = et_input.getText().toString().substring(et_input.getSelectionEnd());
                // The greedy ".*[^0-9.]" strips up to the last operator before the cursor, and
                // "[^0-9.].*" strips from the first one after it. Example: "1.5+2" with the cursor
                // after "2" gives "2" + "", which has no point, so one is inserted. With the
                // cursor after the first "1", it gives "1" + ".5", which has one, so the key is
                // ignored.
                if (!(before.replaceAll(".*[^0-9.]", "") + after.replaceAll("[^0-9.].*", "")).contains(".")) {
                    modifyInText(text);
                }
            } else {
                modifyInText(text);
            }
        }
    }

    /**
     * Inserts at the cursor when nothing is selected, otherwise replaces the selection with the
     * token.
     */
    private void modifyInText(String text) {
        int start = et_input.getSelectionStart();
        int end = et_input.getSelectionEnd();
        if (start == end) {
            et_input.getText().insert(start, text);
        } else {
            et_input.getText().replace(start, end, text);
        }
    }



    private void demo(){
        ExpressionHandler.calculation("2√256");
        Log.e("info", "main: ===="+ Math.pow(16,0.25));
    }

    /**
     * Evaluates one expression off the UI thread. All view and history changes are posted with
     * runOnUiThread, so historyBeans is only changed on the main thread.
     */
    class Calc extends Thread {
        private String exp;
        public Calc(String exp){
            this.exp = exp;
        }

        @Override
        public void run() {
            // Only the first element is used, both as the displayed result and as the stored
            // result for this equation.
            String[] res = ExpressionHandler.calculation(exp);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_result.setText(res[0]);
                    // An expression equal to the newest entry is not added again, so pressing "="
                    // repeatedly on the same text stores it once. Only index 0 is compared, so an
                    // older entry with the same equation does not stop a new one.
                    if (historyBeans.size()>0){
                        CalculatorHistoryModel.CalculatorHistoryBean latestBean = historyBeans.get(0);
                        // Uses the evaluated expression, not the field, which may have been edited
                        // since "=".
                        if (!(latestBean.getEquation().equals(exp))){
                            historyBeans.add(0,new CalculatorHistoryModel.CalculatorHistoryBean(exp,res[0]));
                            // After inserting at index 0 the size is at most 101, so removing
                            // index 100 drops the oldest entry and keeps the cap at 100.
                            if (historyBeans.size()>100){
                                historyBeans.remove(100);
                            }
                        }
                    }else {
                        historyBeans.add(0,new CalculatorHistoryModel.CalculatorHistoryBean(exp,res[0]));
                    }
                    calcThread = null;
                }
            });

        }


    }
}
