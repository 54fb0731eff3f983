package app.scanner

/**
 * What the QR assembler answers for one scanned text: [CompleteText], [Progress], or one of the
 * objects below.
 */
sealed interface Page

/** Nothing new: a part already held. */
object ResultEmpty : Page

/** A multi-part frame of a format version this app does not read. */
object ResultMatch : Page

/** The parts do not fit together (malformed frame, count mismatch or checksum failure). */
object ResultNone : Page

/** The text holds no key data. */
object ResultInvalid : Page
