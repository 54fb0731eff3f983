package app.text

/**
 * A recovery code as typed, in the form it was made in: upper case, without spaces or dashes, with
 * 0 read as O and 1 as I (base32 has neither digit).
 */
fun normalizeBase32Input(text: String): String =
    text.uppercase().filter { it.isLetterOrDigit() }.replace('0', 'O').replace('1', 'I')
