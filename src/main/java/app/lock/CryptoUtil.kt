/*
 * Shared security helpers: one process-wide SecureRandom, a byte-array comparison whose loop
 * length depends only on the shorter input, and a file write that replaces the target through a
 * synced temporary file and a rename.
 */
package app.lock

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.file.StandardOpenOption
import java.security.SecureRandom

public class CryptoUtil {
    public companion object {

        public val secureRandom: SecureRandom = SecureRandom()

        // Compares without an early exit so the timing does not reveal where the arrays differ.
        public fun constantTimeEquals(a: ByteArray, b: ByteArray): Boolean {
            // A length mismatch seeds a non-zero result, so sizes 3 and 4 start at 1 and fail even
            // when the shared prefix matches.
            var result: Int = if (a.size == b.size) 0 else 1

            val minLength: Int = minOf(a.size, b.size)
            var index: Int = 0
            while (index < minLength) {
                // OR-ing each XOR keeps any differing bit set, so a single mismatch anywhere
                // leaves result non-zero.
                result = result or (a[index].toInt() xor b[index].toInt())
                index += 1
            }

            return result == 0
        }

        public fun writeFileAtomically(target: File, text: String) {
            val parent: File = target.getParentFile()
                ?: throw IOException("no directory for " + target.getName())

            val tempFile = File(
                parent,
                target.getName() + ".tmp"
            )

            FileOutputStream(tempFile).use { output ->
                val bytes: ByteArray = text.toByteArray(Charsets.UTF_8)
                output.write(bytes)
                output.flush()
                // Forces the bytes to storage before the rename, so the renamed file does not
                // expose data still held only in cache.
                output.getFD().sync()
            }

            // On failure the temp file is removed and the existing target is left as it was.
            if (!tempFile.renameTo(target)) {
                tempFile.delete()
                throw IOException("could not replace " + target.getName())
            }

            // Best effort: sync the directory so the rename is persisted.
            try {
                val channel = FileChannel.open(
                    parent.toPath(),
                    StandardOpenOption.READ
                )

                channel.use { channel2 ->
                    channel2.force(true)
                }
            } catch (_: Throwable) {
            }
        }
    }
}
