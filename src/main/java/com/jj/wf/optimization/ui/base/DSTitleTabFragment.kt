package com.jj.wf.optimization.ui.base

import android.widget.TextView
import com.jj.wf.optimization.R

/**
 * A main-screen tab that shows only its title (nothing in the app says what these tabs hold).
 */
abstract class DSTitleTabFragment(private val title: String) : DSBaseFragment() {

    override fun setLayoutResId(): Int = R.layout.ds_fragment_tab

    override fun initView() {
        requireView().findViewById<TextView>(R.id.tv_tab_title).text = title
    }

    override fun initData() {
    }
}
