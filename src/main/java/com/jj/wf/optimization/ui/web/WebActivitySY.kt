/*
 * Shows one page in a WebView under a title, both taken from the intent extras that WebHelperSY
 * defines. The back arrow finishes the screen.
 */
package com.jj.wf.optimization.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseActivity
import com.jj.wf.optimization.util.StatusBarUtil

/**
 * Shows the page WebHelperSY names under its title.
 */
class WebActivitySY : DSBaseActivity() {

    override fun setLayoutId(): Int {
        return R.layout.activity_web_sy
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(this)
        // A missing title extra leaves the title blank.
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra(WebHelperSY.EXTRA_TITLE)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }

    override fun initData() {
        val webView = findViewById<WebView>(R.id.web_view)
        // Links inside the page stay in this screen.
        webView.webViewClient = WebViewClient()
        // With no URL extra, initData returns early and the screen shows the title bar over an
        // empty WebView.
        webView.loadUrl(intent.getStringExtra(WebHelperSY.EXTRA_URL) ?: return)
    }
}
