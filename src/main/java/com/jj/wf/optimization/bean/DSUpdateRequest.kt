package com.jj.wf.optimization.bean

/**
 * Asks the backend for the config value stored under configKey.
 */
class DSUpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
