package com.jj.wf.optimization.ui.start

import com.jj.wf.optimization.ui.base.DSTitleTabFragment

/**
 * 星座 tab of the main screen.
 */
class ConstellationFragmentDS : DSTitleTabFragment("星座")
