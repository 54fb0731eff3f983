package app.ssh

/** The stored SSH key kind (`ssh-mldsa44-ed25519`): its type names and fingerprint. */
object SshKeyFormat {
    /** `SHA256:<base64>` of the key's SSH blob. */
    @JvmStatic
    fun fingerprint(publicKey: ByteArray): String = CompositeKeys.fingerprint(publicKey)

    /** Whether [type] names the composite key kind. */
    @JvmStatic
    fun isKnownType(type: String): Boolean = CompositeKeys.isAlgorithmName(type)
}
