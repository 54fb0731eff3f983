package app.decrypt2

/** Where one item of a file batch stands. */
sealed class BatchItemStatus

/** Not run yet. */
object PendingItem : BatchItemStatus()

/** Waiting for a passphrase before it can run. */
object PassphraseItem : BatchItemStatus()

/** Done; its output file is ready to save. */
object BatchItemDone : BatchItemStatus()
