package app.camera

/** The primary key's secret is not on this device, so a change that needs it cannot be made. */
class OfflinePrimaryKeyException(message: String) : Exception(message)
