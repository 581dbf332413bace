package com.jj.wf.optimization.ui.translation

import com.jj.wf.optimization.ui.base.DSTitleTabFragment

/**
 * 翻译 tab of the main screen.
 */
class DSTranslationFragment : DSTitleTabFragment("翻译")
