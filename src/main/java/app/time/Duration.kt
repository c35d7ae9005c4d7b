package app.time

import java.time.Duration as JavaDuration
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime

/**
 * Converts the [Duration] value to an equivalent [java.time.Duration].
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun Duration.toJavaDuration(): JavaDuration =
  toComponents { seconds, nanoseconds ->
    JavaDuration.ofSeconds(seconds, nanoseconds.toLong())
  }

/**
 * Converts the [java.time.Duration] value to a [Duration].
 */
@ExperimentalTime
@SinceKotlin("1.3")
public inline fun JavaDuration.toKotlinDuration(): Duration =
  seconds.seconds + nano.nanoseconds
