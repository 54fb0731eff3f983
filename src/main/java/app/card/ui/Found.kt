/*
 * Successful card lookup outcome that carries the card's CardInfo as a CardLookupResult.
 */
package app.card.ui

import openpgp.card.CardInfo

data class Found(val info: CardInfo) : CardLookupResult()
