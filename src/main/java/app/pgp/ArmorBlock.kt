/*
 * Pairs one armor block's type label with its full matched text.
 */
package app.pgp

data class ArmorBlock(val type: String, val text: String) {
    override fun toString(): String = "Block(type=$type, text=$text)"
}
