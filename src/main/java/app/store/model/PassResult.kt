package app.store.model

/**
 * Which keys can decrypt a pass entry: [Software] (secret rings held here), [PassFallback] (only a
 * card-backed key matches) or [PassFailure] (no key matches).
 */
interface PassResult

object PassFallback : PassResult

object PassFailure : PassResult
