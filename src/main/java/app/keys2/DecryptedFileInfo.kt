package app.keys2

/**
 * The result of a provider operation run in an activity (the card operation), kept in
 * [PendingOpCache] under its operation key until the caller's retried call takes it: bytes
 * ([RawBytesSource], [NamedBytesSource], [BytesSource]), a file ([FileSource]) or a [DecryptResult].
 */
abstract class DecryptedFileInfo

typealias OperationResult = DecryptedFileInfo

/** A message decrypted on the card, with what its signature check found. */
class DecryptResult(
    val decryptedData: ByteArray,
    val filename: String?,
    val isSigned: Boolean,
    val isVerified: Boolean,
    val keyIdOfSigningKey: Long?,
    val signature: ByteArray?,
    val signatureTimestamp: Long?,
    val signatureSigner: String?,
    val signatureSignerEmail: String?,
    /** The literal data packet's modification time (ms), as the software decryption reports it. */
    val modificationTime: Long,
) : DecryptedFileInfo()
