package app.keys3

import app.pgp.KeyMatch

/**
 * Thrown when the private key an import would merge into an existing contact
 * could not be confirmed as that contact's.
 */
class KeyConfirmationException : CryptoKeyException {

    constructor(explanation: String) : super(explanation)

    /**
     * Adds a sentence saying the existing contact was left unchanged and nothing was imported.
     */
    internal constructor(fingerprint: String, outcome: KeyMatch) : super(
        confirmationMessage(fingerprint, outcome) +
            " The existing contact was left unchanged and nothing was imported."
    )
}

/** Thrown when no key with the given fingerprint is stored. */
class KeyNotFoundException(fp: String) : CryptoKeyException("Key $fp not found")

/** A key operation failed with the given message. */
class KeyOperationException(msg: String) : CryptoKeyException(msg)

/** Thrown when the secret keys of an imported file could not be confirmed, so the stored ones were kept. */
class SecretKeysNotReplacedException(fingerprint: String, match: KeyMatch) : CryptoKeyException(
    secretKeysMessage(fingerprint, match)
)

private fun confirmationMessage(fingerprint: String, outcome: KeyMatch): String {
    /**
     * Shows the last 8 characters uppercased, e.g. "…ab12cd34" becomes "AB12CD34"; a shorter
     * fingerprint is shown whole.
     */
    val shown = fingerprint.takeLast(8).uppercase()
    /**
     * The when has no else branch, so each new KeyMatch value needs its own message here.
     */
    return when (outcome) {
        KeyMatch.Matches -> "The private key for $shown was confirmed."
        KeyMatch.Locked ->
            "The private key for $shown is protected by a passphrase, and ZaldaVia has to unlock " +
                "it to confirm it belongs to the contact you already have."
        KeyMatch.WrongPassphrase -> "The passphrase did not unlock the private key for $shown."
        KeyMatch.KeyMismatch ->
            "The private key does not belong to the contact $shown you already have."
        KeyMatch.Corrupt -> "The private key for $shown could not be read."
        KeyMatch.FingerprintMismatch ->
            "The private key material does not match the contact $shown you already have."
        KeyMatch.NoSecret ->
            "The key for $shown carries no usable private key material " +
                "(only placeholders for an offline or hardware key)."
        KeyMatch.Unavailable ->
            "ZaldaVia could not test that the private key belongs to the contact $shown you already have."
    }
}

private fun secretKeysMessage(fingerprint: String, match: KeyMatch): String {
    val shown = fingerprint.takeLast(8).uppercase()
    // Locked and WrongPassphrase both get the passphrase message; every other outcome gets the
    // generic unconfirmed message.
    return if (match == KeyMatch.Locked || match == KeyMatch.WrongPassphrase) {
        "The passphrase did not unlock every secret key in this file for $shown" +
            ". The stored secret keys were kept and nothing was imported."
    } else {
        "The secret keys in this file could not be confirmed as the ones for $shown" +
            ". The stored secret keys were kept and nothing was imported."
    }
}
