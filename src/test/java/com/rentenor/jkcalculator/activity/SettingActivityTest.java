/*
 * Drives the settings screen, which shows the version name and starts a web page screen from its
 * privacy row. That page loads the URL passed in the intent's loadUrl extra. The feedback row
 * starts a screen that refuses empty text and finishes after a success toast, and the back button
 * finishes settings.
 */
package com.rentenor.jkcalculator.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.rentenor.jkcalculator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings with its privacy page and feedback screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsShowTheVersionAndOpenThePrivacyPageAndFeedback() {
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.tv_versionName)).getText().toString());

        settings.findViewById(R.id.rl_xieyi).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), privacy.getComponent().getClassName());
        // The web page screen is built from the intent that settings sent, so the URL checked is
        // the one the row passes.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, privacy).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(privacy.getStringExtra("loadUrl"), shadowOf(webView).getLastLoadedUrl());
        // The loaded page must use HTTPS.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("https://"));

        settings.findViewById(R.id.rl_feedback).performClick();
        Intent feedbackIntent = shadowOf(settings).getNextStartedActivity();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, feedbackIntent).setup().get();
        // Confirming with no text shows a toast and keeps the feedback screen open.
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请输入反馈内容！", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        ((TextView) feedback.findViewById(R.id.et_input)).setText("好用");
        // Nonempty text is accepted: the screen shows the success toast and finishes.
        feedback.findViewById(R.id.tv_confirm).performClick();
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());

        // The back layout closes settings itself.
        settings.findViewById(R.id.ll_backLayout).performClick();
        assertTrue(settings.isFinishing());
    }
}
