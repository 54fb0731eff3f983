package app.keyring

/** What checking a stored key against its keyserver copy gave: [Merged], [NotFound], [FingerprintMismatch] or [Failed]. */
sealed class KeyMergeResult
