package app.pgp

/** The signer status of a decrypted message (the card decrypt result names it so). */
typealias SignatureHeader = SignatureStatus
