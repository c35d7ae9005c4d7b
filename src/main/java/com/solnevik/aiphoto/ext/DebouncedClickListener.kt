package com.solnevik.aiphoto.ext

import android.os.SystemClock
import android.view.View

/**
 * Runs block for a click only when interval ms have passed since the last click it ran for.
 */
class DebouncedClickListener(private val interval: Int, private val block: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime = -interval.toLong()

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            block(v)
        }
    }
}
