/*
 * Immutable holder for a context, nullable name, callback, and persistent and read-only flags.
 */
package app.db

import android.content.Context

public class DatabaseConfig(
    public val context: Context,
    public val name: String?,
    public val callback: DatabaseCallback,
    public val persistent: Boolean,
    public val readOnly: Boolean
)
