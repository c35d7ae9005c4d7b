package app.annotation

/**
 * Marks API whose use needs an opt-in; using it without one is reported as a warning.
 */
@kotlin.annotation.Retention(kotlin.annotation.AnnotationRetention.BINARY)
@SinceKotlin("1.4")
@kotlin.annotation.MustBeDocumented
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
annotation class ExperimentalAnnotation()
