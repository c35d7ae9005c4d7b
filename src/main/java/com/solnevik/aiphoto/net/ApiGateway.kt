/*
 * Runs a suspend network call on the IO dispatcher, turns any thrown error into an ApiResponse,
 * and cancels the scope when a returned code is not one of three accepted values.
 */
package com.solnevik.aiphoto.net

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

suspend inline fun <T> apiCall(noinline call: suspend CoroutineScope.() -> ApiResponse<T>): ApiResponse<T> {
	return withContext(Dispatchers.IO) {
		return@withContext try {
			call.invoke(this)
		} catch (e: Throwable) {
			Log.e("ApiCaller", "request error", e)
			// Returning from the catch skips the code check below, so error responses built here
			// never trigger the cancel.
			return@withContext ApiErrorHandler.handle(e).toResponse<T>()
		}.apply {
			// Any code other than these means the session is invalid: cancel the scope
			if (returnCode != "SUCCESS" && returnCode != "ERROR" && returnCode != "NODRAWNUM") {
				Log.e("ApiCaller", "request auth invalid")
				cancel()
			}
		}
	}
}
