// Stand-in for WeChat sign-in (the WeChat open SDK's login and the service behind it): hands back
// the signed-in identity, with no network, the way the real service would after the user agrees.
package stubs.wechat

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import java.security.MessageDigest
import java.util.UUID

object WeChatSignIn {
    fun signIn(context: Context, callback: (WeChatIdentity) -> Unit) {
        // one id per install, made on the first sign-in and kept
        val prefs = context.getSharedPreferences("wechat_stub", Context.MODE_PRIVATE)
        val id = prefs.getString("id", null)
            ?: UUID.randomUUID().toString().replace("-", "").also { prefs.edit().putString("id", it).apply() }
        val nickName = "微信用户" + id.takeLast(4)
        val headPic = System.getProperty("aiphoto.api.url")?.let { it + "images/avatar.png" } ?: ""
        val digest = MessageDigest.getInstance("SHA-256").digest("$id|$nickName".toByteArray())
        val ciphertext = Base64.encodeToString(digest, Base64.NO_WRAP)
        Handler(Looper.getMainLooper()).post { callback(WeChatIdentity(id, nickName, headPic, ciphertext)) }
    }
}

data class WeChatIdentity(val id: String, val nickName: String, val headPic: String, val ciphertext: String)
