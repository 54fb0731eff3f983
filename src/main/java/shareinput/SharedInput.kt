package shareinput

/** Shared text (IncomingContentParser.resolveSharedContent). */
typealias SharedText = app.bundle.PgpText

/** A shared file: its bytes when small enough to hold, its URI, its name. */
typealias SharedInput = app.bundle.PgpFile

/** Nothing usable was shared. */
typealias NoContent = app.bundle.EmptyInput
