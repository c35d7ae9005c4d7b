package com.solnevik.aiphoto.store

/**
 * Held only in memory, so every process starts with false and an empty order number.
 */
object StoreFlags {

    private var enabled=false

    var orderNo = ""

    fun setEnabled(enabled: Boolean){
        this.enabled=enabled
    }

    fun getEnabled():Boolean{
        return this.enabled
    }

}
