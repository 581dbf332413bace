package com.jj.wf.optimization.repo.datasource

import backend.TestBackend
import com.jj.wf.optimization.bean.DSCommonResultData.ErrorMessage
import com.jj.wf.optimization.bean.DSFeedbackBean
import com.jj.wf.optimization.bean.DSUpdateRequest
import com.jj.wf.optimization.bean.base.DSResultData
import java.io.File
import java.net.ConnectException
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DSRemoteDataSourceTest {

    private val source = DSRemoteDataSource()

    @Test
    fun feedbackIsStoredAndCode200IsSuccess() = runBlocking {
        // standIn writes an empty settings file into a new temp directory and points the base_url
        // property at the server.
        val server = TestBackend.standIn()
        val result = source.feedback(DSFeedbackBean("连不上网"))
        server.stop(0)
        assertEquals(DSResultData.Success("received"), result)
        assertTrue(File(TestBackend.dir, "feedback.txt").readText().contains("连不上网"))
    }

    @Test
    fun otherCodesAreErrorsWithTheServerMessage() = runBlocking {
        val server = TestBackend.standIn()
        val feedback = source.feedback(DSFeedbackBean()) as DSResultData.Error
        val update = source.getUpdateStatu(DSUpdateRequest().apply { configKey = "none" }) as DSResultData.Error
        server.stop(0)
        // Each error message is a fixed prefix with the server's message added directly after it,
        // with no space between: "Failed to get feedback" followed by "feedback has no content".
        assertEquals("Failed to get feedbackfeedback has no content", feedback.exception.message)
        assertEquals("Failed to no config value for none", update.exception.message)
    }

    @Test
    fun unreachableServerIsErrorNotCrash() = runBlocking {
        // noServer points base_url at a port that was free a moment ago and is now closed, so the
        // connection is refused.
        TestBackend.noServer()
        assertTrue((source.feedback(DSFeedbackBean("hi")) as DSResultData.Error).exception is ConnectException)
    }

    @Test
    fun translationNeedsCodeZeroAndData() = runBlocking {
        val image = MultipartBody.Part.createFormData("image", "a.jpg", byteArrayOf(1).toRequestBody())
        // A reply with code 0 but null data still fails, so both the code and the data are needed
        // for success.
        var server = TestBackend.fixedReply("{\"code\":0,\"data\":null,\"message\":\"ok\"}")
        assertEquals(ErrorMessage("failed to translation"), source.getTranslation("t", HashMap(), image))
        server.stop(0)
        server = TestBackend.standIn()
        assertEquals(ErrorMessage("translation is not available on this server"), source.getTranslation("t", HashMap(), image))
        server.stop(0)
    }
}
