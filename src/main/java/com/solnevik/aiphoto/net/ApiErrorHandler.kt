package com.solnevik.aiphoto.net

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns a failed request into an ApiResponse with returnCode "ERROR" and a message telling what
 * failed, which the pages show.
 */
object ApiErrorHandler {

    fun handle(e: Throwable): ApiError {
        val msg = when (e) {
            is UnknownHostException, is ConnectException -> "网络不可用，请检查网络连接"
            is SocketTimeoutException -> "网络连接超时，请稍后重试"
            is HttpException -> "服务器错误（${e.code()}）"
            is JsonParseException -> "数据解析错误"
            else -> "请求失败：${e.message}"
        }
        return ApiError(msg)
    }

    class ApiError(val msg: String) {
        fun <T> toResponse(): ApiResponse<T> = ApiResponse(returnCode = "ERROR", msg = msg)
    }
}
