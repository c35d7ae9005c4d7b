package com.solnevik.aiphoto.ext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Counts seconds down in scope: once a second onTick gets the seconds left (seconds - 1 down to 0),
 * then onFinish runs. Cancelling the returned job stops it.
 */
fun countDown(scope: CoroutineScope, seconds: Int, onTick: (Int) -> Unit, onFinish: () -> Unit): Job {
    return scope.launch {
        for (left in seconds - 1 downTo 0) {
            delay(1000)
            onTick(left)
        }
        onFinish()
    }
}
