/*
 * Signals a key import error as a KeyPassphraseException that carries only the reason text.
 */
package app.pgp

class KeyImportException : KeyPassphraseException {
    constructor(reason: String) : super(reason)

    constructor(reason: String, mask: Int) : super(reason)
}
