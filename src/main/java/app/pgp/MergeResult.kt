/*
 * Pairs a result byte array with an integer count of self-signatures applied.
 */
package app.pgp

internal data class MergeResult(val bytes: ByteArray, val selfSignaturesApplied: Int)
