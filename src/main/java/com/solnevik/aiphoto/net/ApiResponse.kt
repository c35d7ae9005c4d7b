/*
 * Envelope that Gson fills from every endpoint: result code, error message and typed payload.
 */
package com.solnevik.aiphoto.net

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
	@SerializedName("returncode") var returnCode: String = "",
	@SerializedName("errormsg") var msg: String? = "",
	@SerializedName("data") var data: T? = null
)
