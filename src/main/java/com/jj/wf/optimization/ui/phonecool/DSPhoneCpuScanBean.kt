/*
 * Data class pairing a mutable content string with the isComplate flag.
 */
package com.jj.wf.optimization.ui.phonecool

data class DSPhoneCpuScanBean(var content: String,var isComplate:Boolean) {
}
