/*
 * Serializable record of one finished speed test, kept as display strings, saved to history and
 * passed to the finish screen.
 */
package com.jj.wf.optimization.ui.netspeed

import java.io.Serializable

class NetSpeedBean : Serializable {
    /**
     * wifi 名称
     */
    var wifiName: String = ""

    /**
     * 设备型号
     */
    var deviceName: String = ""

    /**
     * 下载速度
     */
    var downSpeed: String = ""

    /**
     * 上传速度
     */
    var upSpeed: String = ""

    var nds: String = ""

    /**
     * 日期时间
     */
    var createTime: String = ""


}
