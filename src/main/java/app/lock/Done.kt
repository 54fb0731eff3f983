/*
 * Success result of an app-lock update, carrying the new configuration.
 */
package app.lock

public data class Done(public val config: AppLockConfig) : AppLockUpdateResult()
