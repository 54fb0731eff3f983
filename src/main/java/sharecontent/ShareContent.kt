package sharecontent

/** What was shared into the share target: the share-input kinds of app.bundle (text, a file, nothing). */
typealias ShareContent = app.bundle.Shared
