package com.solnevik.aiphoto.net

import android.content.Context
import com.blankj.utilcode.util.GsonUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's Retrofit. The system property "aiphoto.api.url", when set, takes the place of
 * the base URL given to baseUrl.
 */
class RetrofitClient private constructor() {
    private lateinit var context: Context
    private var baseUrl = ""

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun baseUrl(url: String): RetrofitClient {
        baseUrl = url
        return this
    }

    /**
     * Uses GsonUtils' Gson, so the date format App sets applies to every response.
     */
    fun build(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("aiphoto.api.url") ?: baseUrl)
            .client(OkHttpClient.Builder().build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.getGson()))
            .build()
    }

    companion object {
        private var instance: RetrofitClient? = null

        @Synchronized
        fun getInstance(): RetrofitClient? {
            if (instance == null) {
                instance = RetrofitClient()
            }
            return instance
        }
    }
}
