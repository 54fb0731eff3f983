package app.decrypt2

import java.io.File

/** An attachment of a decrypted MIME message kept in a file instead of in memory. */
data class MimeFileAttachment(val fileName: String, val contentType: String, val file: File)
