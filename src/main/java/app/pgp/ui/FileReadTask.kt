package app.pgp.ui

import app.files.MimeFiles
import java.io.File
import java.io.FileInputStream

/**
 * File work off the main thread: [kind] 0 unpacks the file with its
 * attachments into a sibling folder, 1 checks the file, and any other kind
 * reads its first 64 KiB.
 */
internal class FileReadTask(private val kind: Int, private val file: File) {
    suspend operator fun invoke(): Any? {
        if (kind == 0) {
            val isMime = MimeFiles.isMime(file)
            if (isMime) {
                // The folder is created beside the file only for MIME input; mkdirs leaves an
                // existing one as is.
                val attachmentsDir = File(file.parentFile, "attachments")
                attachmentsDir.mkdirs()
                return MimeFiles.unpack(file, attachmentsDir, null)
            }
            return null
        }
        if (kind == 1) {
            return MimeFiles.isMime(file)
        }
        FileInputStream(file).use { fis ->
            val buf = ByteArray(65536)
            // One read may return less than 64 KiB; an empty file gives an empty array.
            val n = fis.read(buf)
            return buf.copyOf(if (n < 0) 0 else n)
        }
    }
}
