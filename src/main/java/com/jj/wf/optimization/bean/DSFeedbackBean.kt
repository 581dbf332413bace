package com.jj.wf.optimization.bean

/**
 * Feedback sent to the backend: what the user wrote and how to reach them.
 */
class DSFeedbackBean(var content: String = "", var contact: String = "")
