/*
 * Loads asset fonts as Typefaces by base name, scanning the fonts folder once and keeping up to
 * six loaded faces in an LRU cache.
 */
package com.solnevik.aiphoto.utils

import android.content.Context
import android.graphics.Typeface
import android.util.LruCache
import java.io.IOException

/**
 * Holds at most six Typefaces and evicts the least recently used one when a seventh is added.
 */
private val fontCache = LruCache<String, Typeface>(6)

private val fontNameCache = LinkedHashMap<String, String>()

//支持的字体格式
private val supportFontType = arrayListOf("ttf", "ttc", "otf")

@Throws(IOException::class)
fun Context.assertsFont(): Map<String, String> {
    // After the first call the map always holds "default", so it is never empty again and the
    // assets folder is scanned only once per process.
    if (fontNameCache.isNotEmpty()) {
        return fontNameCache
    }
    val fonts = assets.list("fonts")
    fonts?.filter { supportFontType.contains(it.substringAfterLast(".")) }
        ?.forEach { fontNameCache[it.substringBeforeLast(".")] = it }
    fontNameCache["default"] = "st.otf"
    return fontNameCache
}

fun Context.loadFont(name: String): Typeface {
    return fontCache.get(name) ?: loadFontToCache(name)
}

private fun Context.loadFontToCache(name: String): Typeface {
    kotlin.runCatching {
        return (Typeface.createFromAsset(assets, "fonts/${assertsFont()[name]}")
            ?: throw RuntimeException("加载字体${name}失败,没有找到相关文件")).apply {
            fontCache.put(name, this)
        }
    }.onFailure {
        // Any failure inside runCatching returns Typeface.DEFAULT and caches nothing, so the same
        // name is tried again on the next call.
        return Typeface.DEFAULT
    }
    return Typeface.DEFAULT
}
