package com.solnevik.aiphoto.ext

import com.tencent.mmkv.MMKV

/**
 * The app's one MMKV store and the first-run flags kept in it. Both flags start true.
 */
object MmkvHolder {
    private const val KEY_NEED_SHOW_POLICY = "need_show_policy"
    private const val KEY_NEED_SHOW_GUIDE = "need_show_guide"

    fun mmkv(): MMKV = MMKV.defaultMMKV()!!

    fun needShowPolicy(): Boolean = mmkv().decodeBool(KEY_NEED_SHOW_POLICY, true)

    fun setNeedShowPolicy(need: Boolean) {
        mmkv().encode(KEY_NEED_SHOW_POLICY, need)
    }

    /**
     * True until the guide has been gone through; the guide pages then set it false.
     */
    fun needShowGuide(): Boolean = mmkv().decodeBool(KEY_NEED_SHOW_GUIDE, true)

    fun setNeedShowGuide(need: Boolean) {
        mmkv().encode(KEY_NEED_SHOW_GUIDE, need)
    }
}
