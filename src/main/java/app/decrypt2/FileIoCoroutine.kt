/*
 * Runs one blocking file operation chosen by variant: 0 parses a multipart file, putting
 * attachments in an "attachments" folder beside it, or returns null; 1 returns only the multipart
 * check; any other value returns the file's leading bytes.
 */
package app.decrypt2

import app.backup.BackupUtils
import mime.MimePart
import java.io.File

class FileIoCoroutine(private val variant: Int, private val file: File) {

    fun invokeSuspend(): Any? = when (variant) {
        0 -> {
            var parsedPart: MimePart? = null
            if (BackupUtils.isMultipartFile(file)) {
                val tempAttachmentDir = File(file.parentFile, "attachments").apply { mkdirs() }
                parsedPart = BackupUtils.parseMultipartFile(file, tempAttachmentDir, null)
            }
            parsedPart
        }
        1 -> BackupUtils.isMultipartFile(file)
        else -> {
            // Reads at most the first 64 KiB of the file
            val fis = file.inputStream()
            fis.use {
                val buffer = ByteArray(65536)
                val n = it.read(buffer)
                // read returns -1 on an empty file, so the length falls back to 0 and an empty
                // array comes back.
                buffer.copyOf(if (n >= 0) n else 0)
            }
        }
    }
}
