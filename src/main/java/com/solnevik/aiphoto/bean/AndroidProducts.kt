/*
 * Holds one purchasable product: its identifiers, name, current and previous price, copy text and
 * VIP status.
 */
package com.solnevik.aiphoto.bean

import androidx.annotation.Keep

@Keep
data class AndroidProducts(
    var id: Int,
    var productId: String,
    var productName: String,
    var price: Double,
    var prePrice: Double,
    var copywriting: String,
    var vipStatus: Int,
)
