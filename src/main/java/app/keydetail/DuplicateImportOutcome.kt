package app.keydetail

/** Outcome of importing a key that is already present. */
data class DuplicateImportOutcome(
  val fingerprint: String,
  val keyName: String,
  val isKeyPair: Boolean,
  /** The import brought the secret key of a key held as a public key. */
  val upgradedToKeyPair: Boolean = false,
)
