package crypto.stream

import android.os.Handler
import common.CommonFunctions
import launch.Launcher
import runnables.DelayedAction
import scheduling.RunnableScheduler
import streaming.EngineFactory
import streaming.RandomBytes
import streaming.SegmentEncrypter
import streaming.StreamingParameters
import tokens.WorkToken
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

class AesGcmEncrypter : SegmentEncrypter {
    /*
     * These fields hold the key, the cipher, the segment counter, the nonce prefix and the header.
     * The scheduler constructor stores the scheduler, the launcher, the timeout, the lock and the
     * map of pending runnables in them instead.
     */
    @JvmField
    val key: Any

    @JvmField
    val cipher: Any

    // Number of the next segment, part of each segment's nonce
    @JvmField
    var suffix: Long

    // A 7-byte random prefix of the nonce
    @JvmField
    val randomPrefix: Any

    @JvmField
    val header: Any

    constructor(runnableScheduler: RunnableScheduler, launcher: Launcher) {
        // The timeout is 90 minutes, 5,400,000 ms. It is kept in suffix and used as the delay of
        // every posted runnable.
        val toMillis = TimeUnit.MINUTES.toMillis(90L)
        key = runnableScheduler
        cipher = launcher
        suffix = toMillis
        // A new plain object that serves only as the lock guarding the runnable map held in
        // header.
        randomPrefix = Any()
        header = LinkedHashMap<WorkToken, Runnable>()
    }

    // Removes the pending runnable of the token and takes it off the handler.
    fun cancel(token: WorkToken) {
        // The map is changed under the lock, but the handler call runs outside it. A token with no
        // pending runnable does nothing.
        val runnable = synchronized(randomPrefix) {
            (header as LinkedHashMap<*, *>).remove(token) as Runnable?
        }
        if (runnable != null) {
            ((key as RunnableScheduler).handler as Handler).removeCallbacks(runnable)
        }
    }

    // Posts a runnable for the token that runs once the timeout has passed.
    fun schedule(token: WorkToken) {
        val runnable = DelayedAction(this, 16, token)
        // Putting the same token again replaces its map entry.
        synchronized(randomPrefix) {
            (header as LinkedHashMap<WorkToken, Runnable>).put(token, runnable)
        }
        val scheduler = key as RunnableScheduler
        val delay = suffix
        (scheduler.handler as Handler).postDelayed(runnable, delay)
    }

    @Throws(GeneralSecurityException::class)
    constructor(params: StreamingParameters, secret: ByteArray) {
        suffix = 0L
        cipher = EngineFactory.CIPHER.policy.getInstance("AES/GCM/NoPadding") as Cipher
        val keySize = params.keySize
        val salt = RandomBytes.next(keySize)
        this.randomPrefix = RandomBytes.next(7)

        // Header: its own length as one byte, the salt, then the nonce prefix
        this.header = ByteBuffer.allocate(params.headerLength())
        (header as ByteBuffer).put(params.headerLength().toByte())
        (header as ByteBuffer).put(salt)
        (header as ByteBuffer).put(randomPrefix as ByteArray)
        ((header as ByteBuffer) as Buffer).flip()
        // The salt written into the header is the one passed to key derivation, so a reader can
        // derive the same key.
        val keyBytes = CommonFunctions.deriveKey(params.kdfAlgorithm, params.keyMaterial, salt, keySize, secret)
        key = SecretKeySpec(keyBytes, "AES")
    }

    /**
     * Synchronized so that one segment's init, counter step and cipher calls never interleave with
     * another thread's.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun encryptSegment(plaintextSegment: ByteBuffer, plaintextRest: ByteBuffer, output: ByteBuffer) {
        (cipher as Cipher).init(
            Cipher.ENCRYPT_MODE,
            key as SecretKeySpec,
            StreamingParameters.nonceForSegment(randomPrefix as ByteArray, suffix, false)
        )
        // The counter advances right after init, even if encryption then throws, so every init
        // uses a new counter value.
        suffix += 1L
        // When plaintextRest has bytes, both buffers are encrypted as one segment under a single
        // tag.
        if (plaintextRest.hasRemaining()) {
            (cipher as Cipher).update(plaintextSegment, output)
            (cipher as Cipher).doFinal(plaintextRest, output)
        } else {
            (cipher as Cipher).doFinal(plaintextSegment, output)
        }
    }

    override fun getHeader(): ByteBuffer {
        // A read-only view with its own position, so callers can neither change nor consume the
        // stored header.
        return (header as ByteBuffer).asReadOnlyBuffer()
    }

    /**
     * Same as encryptSegment, but the last-segment flag of the nonce is true here.
     */
    @Synchronized
    @Throws(GeneralSecurityException::class)
    override fun encryptLastSegment(plaintextLastSegment: ByteBuffer, output: ByteBuffer) {
        (cipher as Cipher).init(
            Cipher.ENCRYPT_MODE,
            key as SecretKeySpec,
            StreamingParameters.nonceForSegment(randomPrefix as ByteArray, suffix, true)
        )
        suffix += 1L
        (cipher as Cipher).doFinal(plaintextLastSegment, output)
    }
}
