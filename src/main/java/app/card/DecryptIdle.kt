package app.card

/** Card decrypt screen: the form is shown, nothing sent to the card yet (the screen's first state). */
object DecryptIdle : DecryptMode() {
    override fun toString(): String = "Idle"
}

/** The card decrypt screen's working state, named as the first commit names it. */
object ContactScanState {
    /** The card operation is running: the screen shows the hold-card (or USB working) view. */
    object Scanning : DecryptMode() {
        override fun toString(): String = "Working"
    }
}

/** PIN change screen: the card took the new PIN. */
object PinChanged : LongConsumer() {
    override fun toString(): String = "Done"
}
