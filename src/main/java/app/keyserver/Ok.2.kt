package app.keyserver

/** Success. Contains email addresses the server flagged as needing email verification. */
data class UploadOk(val pendingEmails: List<String>) : KeyServerResult()
