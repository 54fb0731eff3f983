package app.lock

/** The app lock's PIN hashing: Argon2id (Argon2Hasher) with the parameter set of the config's format version. */
public object AppLockState {
    public val pinHasher: PinHasher = PinHasher()

    public class PinHasher {
        /** The hash parameters of format [version] (HashParams.MINIMAL or STANDARD), or null for an unknown one. */
        public fun paramsForVersion(version: Int): HashParams? = when (version) {
            HashParams.MINIMAL.version -> HashParams.MINIMAL
            HashParams.STANDARD.version -> HashParams.STANDARD
            else -> null
        }

        public fun hashPin(pin: String, salt: ByteArray, params: HashParams): ByteArray =
            Argon2Hasher.deriveKey(pin.toByteArray(Charsets.UTF_8), salt, params)

        public fun randomBytes(size: Int): ByteArray = SecureRandomBytesFunction().invoke(size)
    }
}
