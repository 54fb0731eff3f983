package app.bundle

/** Content shared into the share target: text ([PgpText]), a file ([PgpFile]) or nothing ([EmptyInput]). */
sealed class Shared
