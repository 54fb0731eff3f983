package app.openpgp.card

import app.pgp.KeyAlgorithm

/** What [OpenPgpCard.readStatus] reports: the card, its three key slots and the PIN tries left. */
data class ReaderInfo(
    val aid: String,
    val manufacturer: String,
    val cardholderName: String?,
    val slots: List<CardSlotInfo>,
    val pinTries: Int,
    val adminTries: Int,
) {
    /** The card's serial number: AID bytes 10 to 13 in hex. */
    val serial: String get() = if (aid.length >= 28) aid.substring(20, 28) else ""

    /** The key slots, as the card screens name them. */
    val keys: List<CardSlotInfo> get() = slots
}

/** The name the card operations know [ReaderInfo] by. */
typealias CardInfo = ReaderInfo

// The names readStatus reads the Application Related Data and algorithm attributes by.
val ApplicationRelatedData.aid: String get() = aidHex
val ApplicationRelatedData.manufacturer: String get() = manufacturerName
/** The 0x6E object holds no cardholder name (that is the Cardholder Related Data, 0x65). */
val ApplicationRelatedData.cardholderName: String? get() = null
val ApplicationRelatedData.signatureAttributes: CardAlgorithmAttributes? get() = sigAlgorithm
val ApplicationRelatedData.decryptionAttributes: CardAlgorithmAttributes? get() = decAlgorithm
val ApplicationRelatedData.authenticationAttributes: CardAlgorithmAttributes? get() = authAlgorithm
val ApplicationRelatedData.signatureFingerprint: String? get() = sigFingerprint
val ApplicationRelatedData.decryptionFingerprint: String? get() = decFingerprint
val ApplicationRelatedData.authenticationFingerprint: String? get() = authFingerprint
val ApplicationRelatedData.signatureGenerationTime: Long? get() = sigGenTimeMs
val ApplicationRelatedData.decryptionGenerationTime: Long? get() = decGenTimeMs
val ApplicationRelatedData.authenticationGenerationTime: Long? get() = authGenTimeMs
val ApplicationRelatedData.pw1RetryCounter: Int get() = pw1TriesRemaining
val ApplicationRelatedData.pw3RetryCounter: Int get() = pw3TriesRemaining
val CardAlgorithmAttributes.algorithm: KeyAlgorithm? get() = mappedAlgorithm
val CardAlgorithmAttributes.description: String get() = displayName
