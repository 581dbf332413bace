package com.jj.wf.optimization.net

import com.jj.wf.optimization.DSApplication
import com.jj.wf.optimization.R
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Retrofit client of the app's backend. type names the backend; the code only asks for 1, the
 * app's own backend at baseUrl().
 */
class DSRetrofitClientDS(type: Int) {

    val service: DSApiService = Retrofit.Builder()
        .baseUrl(baseUrl())
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(DSApiService::class.java)

    companion object {
        private val client = OkHttpClient()

        /**
         * The backend's address: the system property base_url when set, else the string resource
         * base_url. The speed test reads it too.
         */
        @JvmStatic
        fun baseUrl(): String =
            System.getProperty("base_url") ?: DSApplication.context.getString(R.string.base_url)
    }
}
