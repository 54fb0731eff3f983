package app.keyserver

/** The keyserver refused the key with HTTP status [code]. */
data class Rejected(val code: Int) : KeyResult()
