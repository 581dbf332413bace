package com.jj.wf.optimization.bean

/**
 * EventBus message: the screens post one with a short text (e.g. "update_net_speed") and the
 * subscribers switch on [message].
 */
class DSMessageWrap private constructor(val message: String?) {
    companion object {
        @JvmStatic
        fun getInstance(message: String?): DSMessageWrap {
            return DSMessageWrap(message)
        }
    }
}
