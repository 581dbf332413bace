package appbase.common.core.support.config

import com.jj.wf.optimization.util.SPUtils

/**
 * Whether the user has agreed to the privacy policy and user agreement, kept in the app's
 * preferences. Revoking the agreement (PolicyActivityDS) sets it to false.
 */
object AgreementStore {
    private const val KEY_AGREED = "agreement_agreed"

    var agreed: Boolean
        get() = SPUtils.getInstance().getBoolean(KEY_AGREED)
        set(value) = SPUtils.getInstance().put(KEY_AGREED, value)
}
