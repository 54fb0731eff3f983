package app.keyring3

/**
 * Options controlling how a key payload is imported.
 *
 * @property passphrase Passphrase used to unlock private material if the payload contains
 *   encrypted secret keys. Pass `null` when the blob is public-only.
 * @property sameImport Entries already handled within the same import.
 * @property autoTrust When `true` the imported keys are marked trusted; defaults to `false`.
 */
class ImportOptions(
    val passphrase: CharArray? = null,
    val sameImport: Set<String> = emptySet(),
    val autoTrust: Boolean = false,
)
