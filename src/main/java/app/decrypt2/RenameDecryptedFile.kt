/*
 * Runs a rename step picked by kind inside a coroutine. Kind 0 renames the File held in nameRef to
 * the target and returns the Boolean result. Any other kind renames the target to a sanitized name
 * in the same directory and returns the resulting File.
 */
package app.decrypt2

import app.pgp.FileNameSanitizer
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class RenameDecryptedFile(
    private val nameRef: Ref.ObjectRef<*>,
    private val file: File,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        var maybeBestMatch = file
        when (kind) {
            0 -> {
                return (nameRef.element!! as File).renameTo(maybeBestMatch)
            }
            else -> {
                // The target is kept as it is when the name already matches or when renameTo
                // fails; a name that would leave the parent directory throws.
                if (nameRef.element != maybeBestMatch.name) {
                    val parent = maybeBestMatch.parentFile!!
                    val sanitized = FileNameSanitizer.sanitizeFileName(nameRef.element as String?)
                    val line = File(
                        parent,
                        sanitized ?: "decrypted_output"
                    )
                    // Refuse names that would escape the output directory
                    if (line.canonicalFile.parentFile != parent.canonicalFile) {
                        throw IllegalArgumentException("unsafe output name")
                    }
                    if (maybeBestMatch.renameTo(line))
                        maybeBestMatch = line
                }
                return maybeBestMatch
            }
        }
    }
}
