/*
 * Feeds a fixed list of fragments to a ViewPager, one page per list entry in list order.
 */
package com.jj.wf.optimization.ui.calculator

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyAdapter(
  var mContext: Context,
  fm: FragmentManager,
  var fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {
  /**
   * The page count follows the list size, so an empty list gives no pages.
   */
  override fun getCount(): Int {
    return fragments.size
  }

  /**
   * position must lie in 0 until fragments.size, or get throws.
   */
  override fun getItem(position: Int): Fragment {
    return fragments.get(position)
  }

}
