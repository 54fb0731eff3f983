/*
 * Zero-argument function object whose every call returns null.
 */
package app.startup

object NullResultFunction : () -> Any? {
    override fun invoke(): Any? = null
}
