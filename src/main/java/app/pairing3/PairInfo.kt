/*
 * Holds a name, an app and an optional set of accepted kinds.
 */
package app.pairing3

internal data class PairInfo(val name: String, val app: String, val accepts: Set<String?>?) {
  companion object
}
