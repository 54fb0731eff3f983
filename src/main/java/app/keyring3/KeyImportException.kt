package app.keyring3

import app.pgp.KeyRepository2

// message for a refused key import: the two-argument form names a missing key or carries a
// plain message, the three-argument form explains how the private key compared with the
// contact already stored
class KeyImportException(message: String) : KeyringException(message) {
    /**
     * Reason code 1 builds a not-found message; any other code uses the first argument itself as
     * the whole message.
     */
    constructor(fingerprint: String, reasonCode: Int) : this(
        if (reasonCode == 1) "Key $fingerprint not found" else fingerprint,
    )

    constructor(fingerprint: String, outcome: KeyRepository2, reasonCode: Int) : this(
        describeMatch(fingerprint, outcome, reasonCode),
    )
}

private fun describeMatch(fingerprint: String, outcome: KeyRepository2, reasonCode: Int): String {
    // Only the last 8 characters, uppercased, name the key: a fingerprint ending "0a1b2c3d" shows
    // as "0A1B2C3D". A shorter fingerprint is used whole.
    val name = fingerprint.takeLast(8).uppercase()
    // outcomes 1 and 2 are the passphrase refusals and get the passphrase wording;
    // every other outcome keeps the could-not-be-confirmed statement
    if (reasonCode == 3) {
        // The choice rests on ordinal, so reordering the outcome constants changes the wording.
        val ordinal = outcome.ordinal
        return if (ordinal != 1 && ordinal != 2) {
            "The secret keys in this file could not be confirmed as the ones for " +
                "${name}. The stored secret keys were kept and nothing was imported."
        } else {
            "The passphrase did not unlock every secret key in this file for " +
                "${name}. The stored secret keys were kept and nothing was imported."
        }
    }
    // Ordinals 0 to 7 each have a sentence. Any other ordinal throws instead of producing a
    // message.
    val message = when (outcome.ordinal) {
        0 -> "The private key for $name was confirmed."
        1 -> "The private key for $name is protected by a " +
            "passphrase, and Keyfold has to unlock it to confirm it belongs to the contact you " +
            "already have."
        2 -> "The passphrase did not unlock the private key for " +
            "$name."
        3 -> "The private key does not belong to the contact $name " +
            "you already have."
        4 -> "The private key for $name could not be read."
        5 -> "The private key material does not match the contact " +
            "$name you already have."
        6 -> "The key for $name carries no usable private key material (only placeholders " +
            "for an offline or hardware key)."
        7 -> "Keyfold could not test that the private key belongs to the contact $name you " +
            "already have."
        else -> throw NoWhenBranchMatchedException()
    }
    // Every message outside reason code 3 ends with the same unchanged-contact sentence.
    return "$message The existing contact was left unchanged and nothing was imported."
}
