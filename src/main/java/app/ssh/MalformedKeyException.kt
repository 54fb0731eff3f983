package app.ssh

/** An SSH key structure that does not parse; the second argument is not kept. */
class MalformedKeyException(message: String, @Suppress("UNUSED_PARAMETER") variant: Int = 0) : KeyFormatException(message)
