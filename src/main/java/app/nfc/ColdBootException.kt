package app.nfc

import app.openpgp.card.CardException

/** The discovered tag speaks no ISO-DEP (ISO 14443-4), so it cannot be an OpenPGP card. */
class ColdBootException : CardException("Not an OpenPGP card \u2014 only ISO-DEP (ISO 14443-4) cards are supported.")
