/*
 * A key status holding flagged items and a display string.
 */
package app.keyring3

data class NeedsRepair(val flagged: ArrayList<Any>, val shown: String) : KeyStatus()
