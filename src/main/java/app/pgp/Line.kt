/*
 * Pairs a key ID with an optional primary key ID, compared by value.
 */
package app.pgp

data class Line(val keyId: String, val primaryKeyId: String?)
