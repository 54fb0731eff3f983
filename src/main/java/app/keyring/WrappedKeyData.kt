/*
 * Plain holder of a version, wrapped bytes, optional iv and tag, and a hardware flag; equality is
 * by reference.
 */
package app.keyring

class WrappedKeyData(
    val version: Int,
    val hwWrap: ByteArray,
    val iv: ByteArray?,
    val tag: ByteArray?,
    val hardwareBacked: Boolean
)
