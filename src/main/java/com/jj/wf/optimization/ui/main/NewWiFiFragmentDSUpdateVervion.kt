/*
 * Suspending extension on NewWiFiFragmentDS that fetches update info with the given request and
 * parses the reply's configValue JSON into a DSUpdateInfoBean. Only if every check passes does it
 * build a DSUpdateDialog, store it in the fragment's versionDialogSY and show it. It must be
 * called from a coroutine, and any exception along the way is swallowed, so a failure simply means
 * no dialog appears.
 */
package com.jj.wf.optimization.ui.main

import android.text.TextUtils
import com.google.gson.Gson
import com.jj.wf.optimization.bean.DSUpdateInfoBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.dialog.DSUpdateDialog
import com.jj.wf.optimization.net.DSRetrofitClientDS
import com.jj.wf.optimization.util.DSAppSizeUtils
import com.jj.wf.optimization.util.DSAppUtils

/**
 * Shows an update dialog only when the server reply passes every check below.
 */
suspend fun NewWiFiFragmentDS.updateVervion(request: DSUpdateRequest) {
    try {
        val result =
            DSRetrofitClientDS(1).service.getUpdate(request)

        // TextUtils.isEmpty treats null as empty, so a missing or blank configValue ends the check
        // before Gson runs.
        if (result.code == 200 && result.data != null && !TextUtils.isEmpty(result.data?.configValue)) {
            val updataBean =
                Gson().fromJson(result.data?.configValue, DSUpdateInfoBean::class.java)

            if (result.data?.status == 1 && updataBean != null && updataBean.getVersionId() != null) {
                if (DSAppSizeUtils.isUpdata(
                        DSAppUtils.getAppVersionName(),
                        updataBean.getVersionId()!!
                    )
                ) {
                    versionDialogSY = DSUpdateDialog(
                        requireActivity(),
                        updataBean.getVersionId(),
                        updataBean.getVersionBody(),
                        updataBean.getDownloadUrl(),
                        updataBean.getMustUpdate()
                    )
                    versionDialogSY.show()
                }


            }
        }
    } catch (e: Exception) {
        // update check failures are ignored
    }
}
