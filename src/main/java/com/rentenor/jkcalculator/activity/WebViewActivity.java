/*
 * Shows a web page whose address arrives as the "loadUrl" intent extra. A back row closes the
 * activity, and a title bar follows the page's document title. onCreate reads the extra before
 * initView runs. initView finds the views before initWebView configures the WebView and starts
 * loading. That order means the title field and the address both exist by the time the clients and
 * the load call use them.
 */
package com.rentenor.jkcalculator.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.rentenor.jkcalculator.R;

public class WebViewActivity extends AppCompatActivity {

    private LinearLayout ll_backLayout;
    private WebView mWebView;
    private TextView tv_title;

    /**
     * Address to open; it is null when the launching intent carried no "loadUrl" extra, and then
     * nothing is loaded.
     */
    private String loadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // Must run before initView, because initWebView reads this field to decide whether to
        // load.
        loadUrl = getIntent().getStringExtra("loadUrl");
        Log.e("TAG", "onCreate: ==========" + loadUrl);

        initView();
    }

    private void initView() {
        ll_backLayout = findViewById(R.id.ll_backLayout);
        ll_backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mWebView = findViewById(R.id.webView);
        // Found before initWebView so the title callbacks registered there have a view to write
        // into.
        tv_title = findViewById(R.id.tv_title);

        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        // Together with the wide viewport, this lays pages out at their declared width and zooms
        // out so the whole width fits the screen.
        webSettings.setLoadWithOverviewMode(true);
        // Every load goes to the network rather than the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //这一项设置，允许js在打开的新窗口打开
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setAllowFileAccessFromFileURLs(true);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tv_title.setText(title);
            }
        });
        // Returning the superclass result keeps the WebView's default handling of URL loads.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        //屏蔽长按事件(禁止WebView长按事件)
        mWebView.setLongClickable(true);
        // Returning true marks the long press as handled, so the WebView's own long-press
        // behaviour, such as text selection, does not run.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Any exception from updating the title is swallowed, so a failed update leaves
                // the previous title showing.
                try {
                    tv_title.setText(title);
                }catch (Exception e){

                }
            }
        });

        // With no address the page stays blank, but the back row still closes the activity.
        if (loadUrl!=null){
            mWebView.loadUrl(loadUrl);
        }
    }
}
