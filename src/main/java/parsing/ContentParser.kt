package parsing

import app.mime.parseMimeMessage

/** Decrypted text as it is shown: a MIME message (body and attachments) when it is one, else the text. */
object ContentParser {
    fun parse(text: String): Any = parseMimeMessage(text.toByteArray(Charsets.UTF_8)) ?: text
}
