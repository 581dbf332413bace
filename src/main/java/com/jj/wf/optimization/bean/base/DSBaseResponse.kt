package com.jj.wf.optimization.bean.base

/**
 * The backend's reply: code, data and message.
 */
class DSBaseResponse<T>(val code: Int, val data: T, val message: String)
