/*
 * Data holder for four mutable, non-null ad id strings, kept from shrinking.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class ActiveAppRsp(
    var adAccountId: String,
    var adGroupId: String,
    var adPlanId: String,
    var adCreativeId: String,
)
