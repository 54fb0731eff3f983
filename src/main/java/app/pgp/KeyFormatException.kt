/*
 * Signals a key format error as a PgpKeyException that carries only the reason text.
 */
package app.pgp

class KeyFormatException : PgpKeyException {
    constructor(reason: String) : super(reason)

    constructor(reason: String, mask: Int) : super(reason)
}
