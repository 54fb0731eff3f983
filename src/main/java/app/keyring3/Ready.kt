/*
 * A key status holding the key's armored text.
 */
package app.keyring3

data class Ready(val armored: String) : KeyStatus()
