package app.pgp

/** What [PgpSignatures.readMessageContent] found in a message besides its literal data. */
data class ParsedMessage(
    val fileName: String?,
    val byteCount: Long,
    val status: SignatureStatus,
    val signerKeyId: String?,
    val firstOnePassKeyId: Long?,
    val signed: Boolean,
    val firstSignatureKeyId: Long?,
    val signatures: List<ByteArray>,
    val signerUserId: String?,
    val signerFingerprint: String?,
    val primaryFingerprint: String?,
    val literalHeader: ByteArray?,
)
