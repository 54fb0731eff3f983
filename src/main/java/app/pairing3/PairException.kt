/*
 * An IOException that carries an ErrorKind along with its message text.
 */
package app.pairing3

import java.io.IOException

class PairException(/** What failed. */
                    val failure: ErrorKind, message: String)
: IOException(message)
