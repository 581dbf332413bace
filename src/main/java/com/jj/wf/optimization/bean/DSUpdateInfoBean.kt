/*
 * Plain holder of the parsed update info, read-only from outside.
 */
package com.jj.wf.optimization.bean

/**
 * The update info held in DSUpdateBean.configValue, read by Gson.
 */
class DSUpdateInfoBean {
    /**
     * Private vars with no setters: Gson fills them by field name, so renaming one breaks parsing.
     */
    private var versionId: String? = null
    private var versionBody: String? = null
    private var downloadUrl: String? = null
    /**
     * Stays false when the JSON omits it.
     */
    private var mustUpdate: Boolean = false

    fun getVersionId(): String? = versionId

    fun getVersionBody(): String? = versionBody

    fun getDownloadUrl(): String? = downloadUrl

    fun getMustUpdate(): Boolean = mustUpdate
}
