package crypto.errors

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    @Test
    fun knownErrorTextMapsToItsStringResource() {
        assertEquals("Key not found", ErrorMessages.translate("Key 0123ABCD not found"))
        assertEquals("Missing keys", ErrorMessages.describe("Missing keys for: alice@example.org"))
    }

    @Test
    fun unknownTextPassesThroughAndNullStaysNull() {
        assertEquals("Something odd happened", ErrorMessages.translate("Something odd happened"))
        assertNull(ErrorMessages.translate(null))
    }
}
