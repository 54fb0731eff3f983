package app.pgp

/** What kind of subkey to add: a classical one ([ClassicalSuite]) or a composite [PqEncryption] / [PqSigning] one. */
sealed interface CipherSuite
