/*
 * Switches between a basic and a science calculator tab, each a fragment placed in R.id.container
 * through the activity's fragment manager. After initView adopts fragments already held there, it
 * opens the tab that the science flag names, and tab clicks run selectBasic or selectScience
 * through runOnActivity. Each select call builds one transaction: it hides whichever fragments
 * exist, resets both tab labels, adds the target fragment on first use or shows it, marks its tab,
 * and commits.
 */
package com.jj.wf.optimization.ui.calculator

import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentTransaction

import com.jj.wf.optimization.R
import com.jj.wf.optimization.ui.base.DSBaseFragment
import com.jj.wf.optimization.util.StatusBarUtil

import com.jj.wf.optimization.util.runOnActivity;

class HCCalculatorFragment : DSBaseFragment() {
  /**
   * Null until the basic tab is first opened or found in the manager; once set, selectBasic shows
   * this instance instead of adding another.
   */
  @JvmField
  var basicCalcFragment: RYBasicCalcFragment? = null
  /**
   * Same rule as basicCalcFragment, applied to the science tab.
   */
  @JvmField
  var scienceCalcFragment: ScienceCalcFragmentZs? = null

  override fun setLayoutResId(): Int {
    return R.layout.ds_fragment_calculator
  }

  override fun initView() {
    StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<LinearLayout>(R.id.ll_basic_top))
    // This must follow view creation because select* use requireView(); the saved science flag
    // picks the first tab. After a recreation the activity's manager has restored the tab
    // fragments already, so they are taken up again rather than added a second time.
    activity!!.supportFragmentManager.fragments.forEach {
      if (it is RYBasicCalcFragment) basicCalcFragment = it
      if (it is ScienceCalcFragmentZs) scienceCalcFragment = it
    }
    setDefaultFragment()
    requireView().findViewById<TextView>(R.id.tv_basic).setOnClickListener {
      // A click on the tab that is already selected does nothing, so no transaction re-hides and
      // re-shows the same fragment.
      if (requireView().findViewById<TextView>(R.id.tv_basic).isSelected) {
        return@setOnClickListener
      }
      runOnActivity(requireActivity()) {
        selectBasic()
      }
    }
    requireView().findViewById<TextView>(R.id.tv_science).setOnClickListener {
      if (requireView().findViewById<TextView>(R.id.tv_science).isSelected) {
        return@setOnClickListener
      }
      runOnActivity(requireActivity()) {
        selectScience()
      }

    }
  }

  override fun initData() {
  }



  /**
   * Only queues hides on the caller's transaction; the caller's add or show goes into the same
   * commit, so the switch happens in one step.
   */
  private fun hideFragment(transaction: FragmentTransaction) {
    if (basicCalcFragment != null) {
      transaction.hide(basicCalcFragment!!)
    }
    if (scienceCalcFragment != null) {
      transaction.hide(scienceCalcFragment!!)
    }
  }

  /**
   * 选中基础计算器tab
   */
  fun selectBasic() {
    activity!!.supportFragmentManager.run {
      val transaction: FragmentTransaction = this.beginTransaction()
      hideFragment(transaction)
      // Both labels are reset before the target is marked, so the tab left behind loses its
      // selected state and colour.
      updateDefault()
      if (basicCalcFragment == null) {
        basicCalcFragment = RYBasicCalcFragment()
        transaction.add(R.id.container, basicCalcFragment!!)
      } else {
        transaction.show(basicCalcFragment!!)
      }
      requireView().findViewById<TextView>(R.id.tv_basic)
        .setTextColor(resources.getColor(R.color.calc_tab_selected))
      requireView().findViewById<TextView>(R.id.tv_basic).setSelected(true)
      transaction.commit()
    }
  }

  fun selectScience() {
    activity!!.supportFragmentManager.run {
      val transaction: FragmentTransaction = this.beginTransaction()
      hideFragment(transaction)
      updateDefault()
      if (scienceCalcFragment == null) {
        scienceCalcFragment = ScienceCalcFragmentZs()
        transaction.add(R.id.container, scienceCalcFragment!!)
      } else {
        transaction.show(scienceCalcFragment!!)
      }
      requireView().findViewById<TextView>(R.id.tv_science)
        .setTextColor(resources.getColor(R.color.calc_tab_selected))
      requireView().findViewById<TextView>(R.id.tv_science).setSelected(true)
      transaction.commit()
    }
  }

  /**
   * 设置默认的fragment
   */
  fun setDefaultFragment() {
    // Read on each call; true opens science, and false opens basic.
    if (AppConstant.getInstance().getScience()) {
      selectScience()
    } else {
      selectBasic()
    }

  }

  private fun updateDefault() {
    requireView().findViewById<TextView>(R.id.tv_basic).setSelected(false)
    requireView().findViewById<TextView>(R.id.tv_science).setSelected(false)
    requireView().findViewById<TextView>(R.id.tv_basic)
      .setTextColor(resources.getColor(R.color.calc_tab_normal))
    requireView().findViewById<TextView>(R.id.tv_science)
      .setTextColor(resources.getColor(R.color.calc_tab_normal))
  }
}
