package decrypted

/** The plain bytes of a decryption (what NoteSaver's result branch receives). */
class DecryptedBytes(val bytes: ByteArray)
