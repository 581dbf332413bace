/*
 * Returns the device model and manufacturer as android.os.Build reports them.
 */
package com.jj.wf.optimization.util

import android.os.Build

object DSDeviceUtils {

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getManufacturer(): String? = Build.MANUFACTURER
}
