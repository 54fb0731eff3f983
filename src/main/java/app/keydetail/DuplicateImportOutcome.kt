package app.keydetail

/** Outcome of importing a key that is already present. */
data class DuplicateImportOutcome(
  val fingerprint: String,
  val keyName: String,
  val isKeyPair: Boolean,
)
