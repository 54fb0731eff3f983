/*
 * KeyDataSource case holding a found card's ReaderInfo, printed as Found(info=...).
 */
package app.card

import app.openpgp.card.ReaderInfo

data class FoundCard(val info: ReaderInfo) : KeyDataSource() {
    override fun toString(): String = "Found(info=$info)"
}
