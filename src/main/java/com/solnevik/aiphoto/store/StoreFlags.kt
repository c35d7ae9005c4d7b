package com.solnevik.aiphoto.store

/**
 * Held only in memory, so every process starts with false and an empty label.
 */
object StoreFlags {

    private var enabled=false

    var label = ""

    fun setEnabled(enabled: Boolean){
        this.enabled=enabled
    }

    fun getEnabled():Boolean{
        return this.enabled
    }

}
