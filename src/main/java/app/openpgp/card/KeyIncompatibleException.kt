package app.openpgp.card

/**
 * Thrown when the security key cannot hold one of the chosen keys; [detail] says why.
 */
class KeyIncompatibleException(val detail: String, linkError: CardLinkError?) :
    CardException(
        "This security key cannot hold one of the chosen keys. Choose another key or slot. ($detail)",
        linkError,
    )
