package com.jj.wf.optimization.bean

/**
 * A config value from the backend; for the update check it is the DSUpdateInfoBean JSON, and
 * status 1 means it is on.
 */
class DSUpdateBean(var configValue: String? = null, var status: Int? = null)
