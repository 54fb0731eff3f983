/*
 * Holds a list of packet byte arrays together with one byte array.
 */
package app.pgp

class PacketPayload(val packets: List<ByteArray>, val bytes: ByteArray)
