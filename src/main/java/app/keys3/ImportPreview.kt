package app.keys3

import app.pgp.PrimaryStub

/** Preview of a key import before it is committed. */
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
    val additionalKeys: List<AdditionalKeyPreview> = emptyList(),
    val leftOutSubkeys: List<LeftOutSubkey> = emptyList(),
    val replaceableSecrets: Int = 0,
)
