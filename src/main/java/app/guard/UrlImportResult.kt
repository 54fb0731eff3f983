package app.guard

/** Outcome of importing a key from a URL: [Keys] or [Failed]. */
sealed class UrlImportResult
