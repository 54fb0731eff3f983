/*
 * Describes one item by ID, kind, name, optional fingerprint and size, with three known kinds.
 */
package app.pairing3

data class PairItem(
  val id:Int,
  val kind:String,
  val name:String,
  val fingerprint:String?,
  val size:Long,
) {
  companion object {
    val KINDS: Set<String?> = setOf("public-key", "key-pair", "backup")
  }
}
