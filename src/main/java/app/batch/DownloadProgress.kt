package app.batch

/** What a [DownloadSession] publishes: [MinorUpdate] while it runs, FailedResult2 when it failed. */
abstract class ErrorMessage

/** [done] of [total] bytes so far. */
data class MinorUpdate(val done: Long, val total: Long) : ErrorMessage()
