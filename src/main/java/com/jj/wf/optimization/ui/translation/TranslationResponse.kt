package com.jj.wf.optimization.ui.translation

/**
 * The data of a translation reply. Nothing in the app reads its fields, so none are declared.
 */
class TranslationResponse
