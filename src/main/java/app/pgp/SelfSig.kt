/*
 * Holds one self-signature's times, key flags, back-signature state, weak-hash and adsk markers.
 */
package app.pgp

data class SelfSig(val createdMs: Long, val sigExpiresAtMs: Long?, val keyExpiresAtMs: Long?, val keyFlags: Int?,
                   val backSigned: Boolean, val backSigExpiresAtMs: Long?,
                   val weakHash: Boolean, val adsk: Boolean)
