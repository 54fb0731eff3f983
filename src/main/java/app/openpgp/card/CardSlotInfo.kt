/*
 * Summarizes one card slot: its algorithm, display label, fingerprint and generation time.
 */
package app.openpgp.card

import app.pgp.KeyAlgorithm

data class CardSlotInfo(
    val slot: CardSlot,
    val algorithm: KeyAlgorithm?,
    val displayAlgorithm: String,
    val fingerprint: String?,
    val generationTime: Long?,
)
