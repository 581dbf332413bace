package com.jj.wf.optimization.bean

/**
 * One saved Wi-Fi password, an element of the "password_list" JSON list.
 */
class PasswordInfo {
    var id: Int = 0
    var name: String? = null
    var password: String? = null
}
