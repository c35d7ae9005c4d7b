package app.io


/**
 * Closes this [AutoCloseable], suppressing possible exception or error thrown by [AutoCloseable.close] function when
 * it's already closing because of another exception.
 *
 * [useThenClose] calls this function: when its block throws an exception, [closeFinally]
 * closes this [AutoCloseable] and suppresses potential exceptions that [AutoCloseable.close] might throw.
 *
 * @param [cause] Exception that prevents this [AutoCloseable] from being closed.
 *   If [cause] is `null` then calling this function is identical to calling [AutoCloseable.close].
 */
@SinceKotlin("1.2")
@PublishedApi
internal fun AutoCloseable?.closeFinally(cause: Throwable?): Unit = when {
  // A null resource has nothing to close.
  this == null -> {}
  cause == null -> close()
  else -> try {
    close()
  } catch (closeException: Throwable) {
    // The block's exception stays the one rethrown; the close failure rides along as suppressed.
    cause.addSuppressed(closeException)
  }
}

/**
 * Runs [block] on this resource and closes it afterwards, whether the block throws or not.
 */
@SinceKotlin("1.2")
public inline fun <T : AutoCloseable?, R> T.useThenClose(block: (T) -> R): R {
  // Close runs in finally, so it also runs when the block returns from the enclosing function; a
  // close failure on success propagates once, as the catch only records the block's exception.
  var exception: Throwable? = null
  try {
    return block(this)
  } catch (e: Throwable) {
    exception = e
    throw e
  } finally {
    closeFinally(exception)
  }
}
