package com.jj.wf.optimization.ui.diary

import com.jj.wf.optimization.ui.base.DSTitleTabFragment

/**
 * 日记 tab of the main screen.
 */
class DiaryFragmentDS : DSTitleTabFragment("日记")
