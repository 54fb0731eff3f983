/*
 * Reports a message over a size limit, putting fixed text before the given detail when passing it
 * to PgpException.
 */
package app.pgp

class MessageSizeException(msg: String) : PgpException("Message exceeds a safety limit: $msg")
