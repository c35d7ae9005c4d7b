package com.solnevik.aiphoto.ext

import android.view.View

/**
 * Runs block for a click only when interval ms have passed since the last click it ran for.
 */
class DebouncedClickListener(private val interval: Int, private val block: (View) -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime >= interval) {
            lastClickTime = now
            block(v)
        }
    }
}
