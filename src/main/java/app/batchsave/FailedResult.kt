/*
 * Represents a failed save step as a SaveProgress case that carries only an error message.
 */
package app.batchsave

data class Failed(val message: String) : SaveProgress()
