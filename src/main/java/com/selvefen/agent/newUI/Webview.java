/*
 * Displays the page named by the intent's "url" extra in a WebView with JavaScript enabled.
 */
package com.selvefen.agent.newUI;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.selvefen.agent.R;

/**
 * Shows the page of the "url" extra; links on it open in the same view.
 */
public class Webview extends AppCompatActivity {

    private WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, clicked links load inside this view instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // The address is read once at creation and is not re-read later.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
