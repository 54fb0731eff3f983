package app.ssh

import java.security.SecureRandom
import java.util.Base64
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.util.OpenSSHPrivateKeyUtil
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class OpenSshKeyFileTest {
    private val random = SecureRandom()
    private val key = CompositeKeys.fromSeed(ByteArray(64).also { random.nextBytes(it) })

    @Test
    fun protectedKeyFileImportsBackToTheSameKey() {
        val file = OpenSshKeyFile.encodeKeyFile(key, "laptop", "hunter2".toCharArray(), random)
        val entry = OpenSshKeyFile.load(file.toByteArray(), "hunter2".toCharArray())
        assertArrayEquals(key.publicKey, entry.primary.publicKey)
        assertEquals("laptop", entry.secondary)
        assertEquals(CompositeKeys.fingerprint(key.publicKey), CompositeKeys.fingerprint(entry.primary.publicKey))
    }

    @Test
    fun wrongOrMissingPassphraseIsRefused() {
        val file = OpenSshKeyFile.encodeKeyFile(key, "laptop", "hunter2".toCharArray(), random).toByteArray()
        assertThrows(WrongPassphraseException::class.java) { OpenSshKeyFile.load(file, "hunter3".toCharArray()) }
        assertThrows(PassphraseRequiredException::class.java) { OpenSshKeyFile.load(file, null) }
    }

    @Test
    fun anEd25519KeyFileIsTheWrongKind() {
        val ed = Ed25519PrivateKeyParameters(random)
        val body = Base64.getMimeEncoder().encodeToString(OpenSSHPrivateKeyUtil.encodePrivateKey(ed))
        val file = "-----BEGIN OPENSSH PRIVATE KEY-----\n$body\n-----END OPENSSH PRIVATE KEY-----\n"
        val e = assertThrows(WrongKeyKindException::class.java) { OpenSshKeyFile.load(file.toByteArray(), null) }
        assertEquals("ssh-ed25519", e.keyKind)
    }
}
