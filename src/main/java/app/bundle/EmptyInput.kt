package app.bundle

/** Nothing usable was shared. */
object EmptyInput : Shared()
