package app.exchange

/**
 * A QR split whose part count ([expectedFrameCount]) is over the policy's [frameLimit]: the key
 * is offered as text ([armored]) instead of codes.
 */
class QrSplitPlan(val armored: String, val expectedFrameCount: Int, val frameLimit: Int)

/** One QR limit as reported in ExchangeUiState.qrError: its debug text and whether a fallback is on. */
class QrLimit(val debugInfo: String, val fallbackEnabled: Boolean)

/** A QR split that failed on a limit ([mbLimit]) for the value [badMb]; [armored] may be empty. */
class QrSplitFailure(val mbLimit: QrLimit, val badMb: QrLimit, val armored: String)
