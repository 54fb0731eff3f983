package app.keyserver

/**
 * Result of sending a key to a keyserver ([KeyServerClient.addKey], [KeyServerClient.uploadKey]):
 * [Ok], [Rejected] or [Failed].
 */
sealed class KeyResult
