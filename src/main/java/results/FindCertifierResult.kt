package results

/** Outcome of looking a key up for the key detail screen (found, not found, failed, imported). */
abstract class FindCertifierResult
