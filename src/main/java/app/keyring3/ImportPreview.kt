/*
 * Holds the details shown for one key before import: identity, algorithm, secret and duplicate
 * flags, and armored text, with optional extra keys and left-out subkeys defaulting to none.
 */
package app.keyring3

import app.pgp.PrimaryStub

data class ImportPreview(
    val fingerprint: String,
    val userId: String,
    val userName: String,
    val userEmail: String,
    val algorithmShortName: String,
    val hasPrivateKey: Boolean,
    val isDuplicate: Boolean,
    val willUpgradeToKeyPair: Boolean,
    val willPairWithCard: Boolean,
    val armoredText: String,
    val primaryStub: PrimaryStub? = null,
    val additionalKeys: List<Any> = emptyList(),
    val leftOutSubkeys: List<Any> = emptyList(),
    val replaceableSecrets: Int = 0,
)
