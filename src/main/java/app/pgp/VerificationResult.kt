package app.pgp

/**
 * The outcome of checking a signature: [VerifiedSignature], [InvalidSignature], [UnknownSigner]
 * or [Unsigned]. Other copies of the code name it CardInfo or SignatureResult.
 */
sealed class VerificationResult

typealias SignatureResult = VerificationResult

typealias CardInfo = VerificationResult
