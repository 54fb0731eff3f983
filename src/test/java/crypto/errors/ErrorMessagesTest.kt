/*
 * Checks ErrorMessages: known English error text maps to its localized string resource with the
 * variable part carried over, unknown text is returned unchanged, and null stays null.
 */
package crypto.errors

import com.zaldavia.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessagesTest {

    @Test
    fun knownErrorTextMapsToItsStringResource() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(context.getString(R.string.err_key_not_found, "0123ABCD"), ErrorMessages.translate("Key 0123ABCD not found"))
        // Uses describe, not translate; the remaining count "2" after the em dash becomes the
        // resource's argument.
        assertEquals(context.getString(R.string.err_wrong_pin_remaining, "2"), ErrorMessages.describe("Wrong PIN \u2014 2 tries remaining"))
    }

    @Test
    fun unknownTextPassesThroughAndNullStaysNull() {
        assertEquals("Something odd happened", ErrorMessages.translate("Something odd happened"))
        assertNull(ErrorMessages.translate(null))
    }
}
