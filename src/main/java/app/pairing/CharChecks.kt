package app.pairing

/** True for any whitespace or space character (the no-break space included). */
fun Char.isWhitespaceOrSpace(): Boolean = isWhitespace()
