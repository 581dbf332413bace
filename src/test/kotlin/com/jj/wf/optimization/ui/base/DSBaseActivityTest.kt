/*
 * Checks DSBaseActivity through OrderActivity, a subclass that records its hook calls. The layout
 * from setLayoutId() is in place before initView runs, and initView comes before initData.
 * ActivityUtil finds the live activity by its class until the activity is destroyed.
 */
package com.jj.wf.optimization.ui.base

import android.os.Bundle
import com.jj.wf.optimization.R
import com.jj.wf.optimization.util.ActivityUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * A subclass made only for these tests; calls keeps the order in which the base class invoked the
 * hooks.
 */
class OrderActivity : DSBaseActivity() {
    val calls = mutableListOf<String>()
    override fun setLayoutId() = R.layout.activity_aboutus_layout_ds
    override fun initView(savedInstanceState: Bundle?) {
        // Records "no view" if tv_title isn't found yet, which would show the layout was set after
        // initView.
        calls += if (findViewById<android.view.View>(R.id.tv_title) != null) "initView" else "no view"
    }
    override fun initData() {
        calls += "initData"
    }
}

@RunWith(RobolectricTestRunner::class)
class DSBaseActivityTest {

    @Test
    fun layoutIsSetThenInitViewRunsBeforeInitData() {
        val controller = Robolectric.buildActivity(OrderActivity::class.java).setup()
        assertEquals(listOf("initView", "initData"), controller.get().calls)
    }

    @Test
    fun liveScreenIsTrackedUntilDestroyed() {
        val controller = Robolectric.buildActivity(OrderActivity::class.java).setup()
        // ActivityUtil.instance and ActivityUtil.getInstance() reach the same tracker, which
        // returns the live activity for its class.
        assertSame(controller.get(), ActivityUtil.instance.getActivity(OrderActivity::class.java))
        controller.destroy()
        // After destroy, the lookup by class returns null.
        assertNull(ActivityUtil.getInstance().getActivity(OrderActivity::class.java))
    }
}
