/*
 * Supplies JVM-backed platform hooks: named-group lookup that reads positions and text directly
 * from a java.util.regex.Matcher, and a random source built on JavaRandom.
 */
package app.regex

import platform.PlatformImplementations
import random.JavaRandom
import java.util.regex.MatchResult
import java.util.regex.Matcher
import kotlin.random.Random
import kotlin.text.MatchGroup

open class JvmMatchGroups : PlatformImplementations() {
  override fun findNamedGroup(
    matchResult: MatchResult,
    name: String,
  ): MatchGroup? {
    val matcher =
      matchResult as? Matcher
        ?: throw UnsupportedOperationException(
          "Retrieving groups by name is not supported on this platform.",
        )

    // Matcher.end is exclusive, so subtracting one gives an inclusive range; for example, start 3
    // and end 6 give 3..5.
    val matchRange = (matcher.start(name)..matcher.end(name) - 1)
    // A negative start means the group took no part in the match
    return if (matchRange.start >= 0) MatchGroup(matcher.group(name), matchRange) else null
  }

  override fun createRandom(): Random = JavaRandom()
}
