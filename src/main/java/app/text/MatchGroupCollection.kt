package app.text

import kotlin.text.MatchGroup
import kotlin.text.MatchGroupCollection
import kotlin.text.MatchNamedGroupCollection

/**
 * Returns a named group with the specified [name], if a group with this name has been captured.
 *
 * Throws [UnsupportedOperationException] if this collection doesn't support lookup by name.
 */
@SinceKotlin("1.2")
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
public operator fun MatchGroupCollection.get(name: String): MatchGroup? =
  (this as? MatchNamedGroupCollection
    ?: throw UnsupportedOperationException(
      "Retrieving groups by name is not supported on this platform.",
    )).get(name)
