package app.time

/** The current wall-clock time in milliseconds (the clock the app's screens tick with). */
fun nowMillis(): Long = System.currentTimeMillis()
