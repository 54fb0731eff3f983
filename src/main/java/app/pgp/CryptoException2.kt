/*
 * Message-only exception whose second constructor forwards just the string and drops the Int.
 */
package app.pgp

class CryptoException2 : Exception {
    constructor(msg: String) : super(msg)
    constructor(s: String?, i: Int) : super(s)
}
