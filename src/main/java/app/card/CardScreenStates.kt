package app.card

// Parents of the card screens' result states (the names the first commit's state classes extend).

/** Card sign screen: [ArmoredResult] (the signed text) or [FailedSign]. */
abstract class DuplicateImportResult

/** Card decrypt screen: [DecryptResult] (the plaintext) or [FailedDecrypt]. */
abstract class DecryptMode

/** Generate-on-card screen: [FingerprintsDone] (the new primary and subkey) or [FailedOperation]. */
abstract class KeyComparator

/** Card scan screen: [FoundCard] (what the card holds) or [FailedScan]. */
abstract class KeyDataSource

/** PIN change screen: [DoneResult] or [FailedResult]. */
abstract class LongConsumer

/** Card management screen (admin PIN, unblock, factory reset): [FailedStatus]. */
abstract class SelectException
