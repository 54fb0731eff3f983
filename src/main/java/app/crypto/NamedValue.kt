package app.crypto

/** One `name value` entry read out of a `key: value` line. */
data class NamedValue(val name: String, val value: String)
