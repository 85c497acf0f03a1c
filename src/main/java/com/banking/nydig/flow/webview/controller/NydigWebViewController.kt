/*
 * Activity that shows one full-screen WebView. Without a "URL" extra nothing is loaded and the
 * page stays blank.
 */
package com.banking.nydig.flow.webview.controller

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

/** Shows the page at its Intent's "URL" extra. */
class NydigWebViewController : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        intent.getStringExtra("URL")?.let { webView.loadUrl(it) }
    }
}
