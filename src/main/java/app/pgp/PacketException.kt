/*
 * Exception subclass that carries only a message string and adds no fields.
 */
package app.pgp

class PacketException(msg: String) : Exception(msg)
