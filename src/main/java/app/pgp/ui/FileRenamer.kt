/*
 * Performs one of two file steps, chosen by branch. Branch 0 renames the File held in result to
 * target and returns the Boolean outcome. Any other branch renames target inside its own directory
 * to a sanitized name taken from result, and returns whichever File holds the data afterwards; if
 * renameTo fails, that is still target.
 */
package app.pgp.ui

import app.pgp.FileNameSanitizer
import java.io.File
import kotlin.jvm.internal.Ref

internal class FileRenamer(
    private val branch: Int,
    private val result: Ref.ObjectRef<Any?>,
    private val target: File,
) {

    suspend fun run(): Any? {
        when (branch) {
            0 -> return (result.element!! as File).renameTo(target)
            else -> {
                var output = target
                val targetName = result.element
                if (targetName != output.name) {
                    val parentDir = output.parentFile!!
                    val safeName = FileNameSanitizer.sanitizeFileName(targetName as String) ?: "decrypted_output"
                    // For example, a safeName of "../x" resolves to the parent directory's parent
                    // and is rejected. A null result.element fails the String cast before this
                    // point.
                    val destination = File(parentDir, safeName)
                    // Refuse a name that would place the file outside its directory
                    if (destination.canonicalFile.parentFile != parentDir.canonicalFile) {
                        throw IllegalArgumentException("unsafe output name")
                    }
                    if (output.renameTo(destination)) {
                        output = destination
                    }
                }
                return output
            }
        }
    }
}
