package app.camera

/** The secret key needed for a change is not on this device (an offline primary or a card stub). */
class MissingSecretKeyException(message: String) : Exception(message)
