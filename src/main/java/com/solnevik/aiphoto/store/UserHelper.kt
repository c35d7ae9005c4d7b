/*
 * Keeps the signed-in user and token in memory, backed by MMKV. A read falls back to MMKV when its
 * in-memory field is null, and the put methods write to both. clearUser only empties memory, so
 * the next read reloads from MMKV, while logout also deletes the stored user. uid and the login,
 * VIP and first-purchase checks all derive from getUser.
 */
package com.solnevik.aiphoto.store

import androidx.annotation.Keep
import com.tencent.mmkv.MMKV
import com.solnevik.aiphoto.ext.MmkvHolder

@Keep
object UserHelper {
    private const val TAG_USER = "user"
    private const val TAG_TOKEN = "token"

    private var mUser: User? = null
    private var mToken: String? = null

    private val mKv: MMKV = MmkvHolder.mmkv()

    fun clearUser() {
        mUser = null
        mToken = null
    }

    val token: String?
        get() {
            if (mToken != null) return mToken

            // When no token is stored, the empty default is returned and cached, so later reads
            // skip MMKV until putToken or clearUser changes the field.
            mToken = mKv.decodeString(TAG_TOKEN, "")
            return mToken
        }

    fun getUser(jumpEnable: Boolean = true): User? {
        if (mUser != null) return mUser

        // A null result is not cached, so while no user is stored every call reads MMKV again.
        mUser = mKv.decodeParcelable(TAG_USER, User::class.java)
        return mUser
    }

    val uid: String?
        get() {
            return getUser()?.id
        }

    /**
     * 是否是首次开通vip
     */
    fun isFirstPurchaseVip(): Boolean {
        // Also true when no user is stored, because the safe call yields null.
        return getUser()?.vipEndTime == null
    }

    fun isLogin(jumpEnable: Boolean = true): Boolean {
        // Both the user and its id must be non-null to count as logged in.
        return getUser(jumpEnable) != null && getUser(jumpEnable)?.id != null
    }

    fun isVip(): Boolean {
        return getUser()?.vipStatus!! > 0
    }

    fun logout() {
        clearUser()
        mKv.removeValueForKey(TAG_USER)
    }

    fun putToken(token: String) {
        mToken = token
        mKv.encode(TAG_TOKEN, token)
    }

    fun putUser(user: User) {
        mUser = user
        mKv.encode(TAG_USER, user)
    }

    /**
     * 根据支付类型返回支付方式名称
     */
    fun purchaseType(type: Int): String = when (type) {
        0 -> "支付宝网页"
        1 -> "微信"
        2 -> "支付宝客户端"
        3 -> "苹果支付4"
        4 -> "微信H5支付"
        else -> ""
    }
}
