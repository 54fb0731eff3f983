/*
 * Plain holder for a versioned wrapped key, where payload and tag may be null.
 */
package app.dorlelor

class WrappedKeyData(val version: Int, val hwWrap: ByteArray, val payload: ByteArray?, val tag: ByteArray?, val useHardware: Boolean)
