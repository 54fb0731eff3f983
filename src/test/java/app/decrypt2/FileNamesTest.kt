/*
 * Tests how FileNames names decrypted output, adds a detected extension to names that lack one,
 * and makes a name unique among names already taken.
 */
package app.decrypt2

import org.junit.Assert.assertEquals
import org.junit.Test

class FileNamesTest {

    @Test
    fun decryptedOutputIsNamedFromThePacketElseFromTheInputWithoutItsExtension() {
        assertEquals("report.pdf", FileNames.decryptedFileName("x.gpg", "report.pdf"))
        assertEquals("Report.PDF", FileNames.decryptedFileName("Report.PDF.GPG", "_CONSOLE"))
        // The suffix after the extension survives: " (2)" follows ".gpg", and without a name from
        // the packet the ".gpg" is dropped and the suffix is kept.
        assertEquals("report.pdf (2)", FileNames.decryptedFileName("report.pdf.gpg (2)", null))
        assertEquals("decrypted_notes", FileNames.decryptedFileName("notes", null))
    }

    @Test
    fun nameWithoutExtensionGetsTheDetectedType() {
        val png = byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 0, 0)
        assertEquals("photo.png", FileNames.withDetectedExtension("photo", png))
        assertEquals("note.txt", FileNames.withDetectedExtension("note", "hello".toByteArray()))
        // The check for a clash ignores case, and " (1)" goes before the first dot, not before the
        // last extension.
        assertEquals("photo (1).jpg.sig", FileNames.uniqueName("photo.jpg.sig", setOf("PHOTO.jpg.sig")))
    }
}
