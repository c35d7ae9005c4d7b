/*
 * Builds the gateway ApiService on the first read of apiGateway and returns that same instance on
 * every later read.
 */
package com.solnevik.aiphoto.store

import com.solnevik.aiphoto.net.ApiService
import com.solnevik.aiphoto.net.RetrofitClient

object ApiGatewayHolder {

    val apiGateway by lazy {
        RetrofitClient.getInstance()!!
            .baseUrl("https://gateway.example/")
            .build()
            .create(ApiService::class.java)
    }
}
