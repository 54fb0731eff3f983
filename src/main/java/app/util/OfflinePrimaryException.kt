package app.util

/** The primary key's secret is not on this device, so a change that needs it cannot be made. */
class OfflinePrimaryException(message: String) : Exception(message)
