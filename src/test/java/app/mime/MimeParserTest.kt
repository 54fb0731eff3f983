/*
 * Checks parseMimeMessage on two raw inputs. A multipart/mixed message must give its text part as
 * the body and its base64 part as one named attachment. Plain header text with no MIME headers
 * must give null.
 */
package app.mime

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class MimeParserTest {

    @Test
    fun multipartMessageGivesItsTextAndNamedAttachment() {
        val raw = """
            MIME-Version: 1.0
            Content-Type: multipart/mixed; boundary="XYZ"

            --XYZ
            Content-Type: text/plain; charset=utf-8

            Hello Bob
            --XYZ
            Content-Type: application/octet-stream
            Content-Disposition: attachment; filename="notes.bin"
            Content-Transfer-Encoding: base64

            AAEC/w==
            --XYZ--
        """.trimIndent()
        val message = parseMimeMessage(raw.toByteArray())!!
        assertEquals("Hello Bob", message.body)
        assertEquals(1, message.attachments.size)
        assertEquals("notes.bin", message.attachments[0].fileName)
        assertEquals("application/octet-stream", message.attachments[0].contentType)
        // The base64 part decodes to four bytes. The last one is written -1 because Kotlin's Byte
        // is signed and holds 0xFF that way.
        assertArrayEquals(byteArrayOf(0, 1, 2, -1), message.attachments[0].data)
    }

    @Test
    fun textWithoutMimeHeadersIsNotAMimeMessage() {
        assertNull(parseMimeMessage("Subject: hi\n\njust text".toByteArray()))
    }
}
