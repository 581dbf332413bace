/*
 * Subclasses the JPush library's DActivity, passing creation and new intents straight to it.
 */
package com.jj.wf.optimization.ui.jpush

import android.content.Intent
import android.os.Bundle

import cn.jpush.android.service.DActivity

class JDActivity : DActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android throws SuperNotCalledException if an onCreate override skips this super call.
        super.onCreate(savedInstanceState);
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }
}
