package openpgp.card;

/** The exchange level a CCID reader announces in dwFeatures (bits 16-18 of its class descriptor). */
public enum CcidExchangeLevel {
    CHARACTER,
    TPDU,
    SHORT_APDU,
    SHORT_AND_EXTENDED_APDU
}
