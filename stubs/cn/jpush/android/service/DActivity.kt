// Stand-in for JPush's cn.jpush.android.service.DActivity (cn.jiguang.sdk, not served): a plain
// Activity, so the app's JDActivity can be declared and opened.
package cn.jpush.android.service

import android.app.Activity

open class DActivity : Activity()
