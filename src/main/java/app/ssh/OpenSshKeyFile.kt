package app.ssh

import app.adapter.Adapter
import com.jcraft.jsch.jbcrypt.BCrypt
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * OpenSSH private key files (`-----BEGIN OPENSSH PRIVATE KEY-----`, the "openssh-key-v1" format)
 * holding one `ssh-mldsa44-ed25519` key: the private section carries the 1344-octet public key
 * and the 64-octet seed. A file with a passphrase is encrypted with aes256-ctr under a
 * bcrypt_pbkdf key, as ssh-keygen writes it.
 */
object OpenSshKeyFile {
    private const val BEGIN = "-----BEGIN OPENSSH PRIVATE KEY-----"
    private const val END = "-----END OPENSSH PRIVATE KEY-----"
    private val MAGIC = "openssh-key-v1\u0000".toByteArray(StandardCharsets.US_ASCII)
    private const val CIPHER = "aes256-ctr"
    private const val KDF = "bcrypt"
    private const val KDF_ROUNDS = 16

    /** An opened key file: the key ([primary]) and the file's comment ([secondary]). */
    class Entry(val primary: CompositeSigningKey, val secondary: String)

    /**
     * Opens the key in [blob]. Throws [UnreadableKeyException] for anything that is not an
     * OpenSSH private key, [WrongKeyKindException] for a key of another algorithm,
     * [UnsupportedEncryptionException] for a cipher or KDF other than aes256-ctr / bcrypt,
     * [PassphraseRequiredException] when a protected file comes without [passphrase], and
     * [WrongPassphraseException] when the passphrase does not open it.
     */
    @JvmStatic
    fun load(blob: ByteArray, passphrase: CharArray?): Entry {
        val text = String(blob, StandardCharsets.UTF_8).trim()
        val begin = text.indexOf(BEGIN)
        val end = text.indexOf(END)
        if (begin < 0 || end < begin) throw UnreadableKeyException("no OPENSSH PRIVATE KEY block")
        val data = try {
            Base64.getMimeDecoder().decode(text.substring(begin + BEGIN.length, end))
        } catch (e: IllegalArgumentException) {
            throw UnreadableKeyException("bad base64")
        }
        if (data.size < MAGIC.size || !data.copyOfRange(0, MAGIC.size).contentEquals(MAGIC)) {
            throw UnreadableKeyException("not an openssh-key-v1 file")
        }
        try {
            val reader = SshBufferReader(data, MAGIC.size)
            val cipher = reader.readString()
            val kdf = reader.readString()
            val kdfOptions = reader.readBytes()
            if (reader.readUInt32() != 1) throw UnreadableKeyException("the file must hold exactly one key")
            val publicBlob = reader.readBytes()
            val keyType = SshBufferReader(publicBlob, 0).readString()
            if (!CompositeKeys.isAlgorithmName(keyType)) throw WrongKeyKindException(keyType)
            var section = reader.readBytes()
            val encrypted = cipher != "none"
            if (encrypted) {
                if (cipher != CIPHER || kdf != KDF) throw UnsupportedEncryptionException("$cipher / $kdf")
                if (passphrase == null || passphrase.isEmpty()) throw PassphraseRequiredException()
                val options = SshBufferReader(kdfOptions, 0)
                val salt = options.readBytes()
                val rounds = options.readUInt32()
                section = crypt(Cipher.DECRYPT_MODE, passphrase, salt, rounds, section)
            } else if (kdf != "none") {
                throw UnsupportedEncryptionException("$cipher / $kdf")
            }
            val private = SshBufferReader(section, 0)
            if (private.readUInt32() != private.readUInt32()) {
                if (encrypted) throw WrongPassphraseException()
                throw UnreadableKeyException("check values differ")
            }
            val privateType = private.readString()
            if (!CompositeKeys.isAlgorithmName(privateType)) throw WrongKeyKindException(privateType)
            val publicKey = private.readBytes()
            val seed = private.readBytes()
            val comment = private.readString()
            if (seed.size != 64) throw UnreadableKeyException("seed is ${seed.size} octets, expected 64")
            val key = try {
                CompositeKeys.fromSeed(seed)
            } finally {
                seed.fill(0)
            }
            // The seed must give the public key the file states, in both of its places.
            if (!key.publicKey.contentEquals(publicKey) ||
                !key.publicKey.contentEquals(CompositeKeys.parsePublicKey(publicBlob))
            ) {
                key.close()
                throw UnreadableKeyException("the private key does not match its public key")
            }
            return Entry(key, comment)
        } catch (e: MalformedKeyException) {
            throw UnreadableKeyException(e.message ?: "malformed key file")
        }
    }

    /** Writes [key] as an OpenSSH key file, encrypted when [passphrase] is given and not empty. */
    @JvmStatic
    fun encodeKeyFile(key: CompositeSigningKey, comment: String, passphrase: CharArray?, random: SecureRandom): String {
        check(!key.closed) { "Key is closed" }
        val encrypted = passphrase != null && passphrase.isNotEmpty()
        val salt = ByteArray(16).also { random.nextBytes(it) }
        val check = random.nextInt()
        val private = Adapter(2).apply {
            writeUInt32(check)
            writeUInt32(check)
            writeString(CompositeKeys.API_ALGORITHM)
            writeBytes(key.publicKey)
            writeBytes(key.seed)
            writeString(comment)
        }.toByteArray()
        // Padded with 1, 2, 3, ... to the cipher's block size (8 without encryption).
        val block = if (encrypted) 16 else 8
        val padded = private + ByteArray((block - private.size % block) % block) { (it + 1).toByte() }
        val section = if (encrypted) crypt(Cipher.ENCRYPT_MODE, passphrase!!, salt, KDF_ROUNDS, padded) else padded
        val body = Adapter(2).apply {
            writeString(if (encrypted) CIPHER else "none")
            writeString(if (encrypted) KDF else "none")
            writeBytes(if (encrypted) Adapter(2).apply { writeBytes(salt); writeUInt32(KDF_ROUNDS) }.toByteArray() else ByteArray(0))
            writeUInt32(1)
            writeBytes(CompositeKeys.encodePublicKey(key.publicKey))
            writeBytes(section)
        }.toByteArray()
        val base64 = Base64.getEncoder().encodeToString(MAGIC + body).chunked(70).joinToString("\n")
        return "$BEGIN\n$base64\n$END\n"
    }

    private fun crypt(mode: Int, passphrase: CharArray, salt: ByteArray, rounds: Int, input: ByteArray): ByteArray {
        val keyIv = ByteArray(48)
        BCrypt().pbkdf(String(passphrase).toByteArray(StandardCharsets.UTF_8), salt, rounds, keyIv)
        val cipher = Cipher.getInstance("AES/CTR/NoPadding")
        cipher.init(mode, SecretKeySpec(keyIv, 0, 32, "AES"), IvParameterSpec(keyIv, 32, 16))
        return cipher.doFinal(input)
    }
}
