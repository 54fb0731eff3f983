/*
 * A KeyResult variant holding a message, such as "HTTP 502".
 */
package app.keyserver

data class Failed(val message: String) : KeyResult()
