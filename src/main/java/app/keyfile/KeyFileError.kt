package app.keyfile

/** Why an OpenSSH key file could not be used, as the user is told. */
open class KeyFileError(val message: String) {
    override fun toString(): String = "${javaClass.simpleName}($message)"
}
