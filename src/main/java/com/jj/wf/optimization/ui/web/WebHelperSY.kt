package com.jj.wf.optimization.ui.web

import android.app.Activity
import android.content.Intent

/**
 * Opens the page shipped with the app for an agreement key ("privacy_agreement",
 * "user_agreement"): assets/<key>.html, under the given title.
 */
object WebHelperSY {

    const val EXTRA_URL = "url"
    const val EXTRA_TITLE = "title"

    fun showWeb(activity: Activity, key: String, title: String) {
        val intent = Intent(activity, WebActivitySY::class.java)
        intent.putExtra(EXTRA_URL, "file:///android_asset/$key.html")
        intent.putExtra(EXTRA_TITLE, title)
        activity.startActivity(intent)
    }
}
