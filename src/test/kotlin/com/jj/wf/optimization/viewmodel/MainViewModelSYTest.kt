package com.jj.wf.optimization.viewmodel

import backend.TestBackend
import com.google.gson.Gson
import com.jj.wf.optimization.bean.DSUpdateInfoBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainViewModelSYTest {

    private val request = DSUpdateRequest().apply {
        appSource = "wfyhds"
        configKey = "version_message_info"
    }

    @Test
    fun updateServedByTheBackendReachesUpdateLiveData() {
        val server = TestBackend.standIn("version_message_info={\"versionId\":\"9.9.9\"}")
        val vm = GlobalContext.get().get<MainViewModelSY>()
        vm.getMainUpdate(request)
        TestBackend.awaitMain { vm.updateLiveData.value != null }
        server.stop(0)
        val bean = vm.updateLiveData.value!!
        assertEquals(1, bean.status)
        assertEquals("9.9.9", Gson().fromJson(bean.configValue, DSUpdateInfoBean::class.java).getVersionId())
    }

    @Test
    fun serverErrorOrNoServerShowsAlreadyLatestToast() {
        val server = TestBackend.standIn() // no version_message_info: code 404
        val vm = GlobalContext.get().get<MainViewModelSY>()
        vm.getMainUpdate(request)
        TestBackend.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        server.stop(0)
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())

        ShadowToast.reset()
        TestBackend.noServer()
        vm.getMainUpdate(request)
        TestBackend.awaitMain { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("您已是最新版本", ShadowToast.getTextOfLatestToast())
    }
}
