package com.jj.wf.optimization.ui.translation

/**
 * A language choice: its display name and its code.
 */
data class DSTranslationBean(val name: String, val code: String)
