/*
 * A KeyResult for success, listing addresses the server left unpublished.
 */
package app.keyserver

data class Ok(val pendingEmails: List<String>) : KeyResult()
