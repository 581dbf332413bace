package com.jj.wf.optimization.ui.tool

/**
 * The phone-cooling screen under the name MainActivity and DSFinishActivity use; it is the one
 * activity in ui.phonecool.
 */
typealias PhoneCoolingActivityDS = com.jj.wf.optimization.ui.phonecool.DSPhoneCoolingActivity
