package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runSkikoComposeUiTest
import com.zaldavia.android.ZaldaViaApp
import javax.swing.SwingUtilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class KeyDetailContent3Test {
    @Test
    fun cardNoticeRowBadgeAndBuiltMoveUpIconAreDrawn() {
        SwingUtilities.invokeAndWait {
            runSkikoComposeUiTest {
                setContent {
                    CompositionLocalProvider(LocalContext provides ZaldaViaApp.instance) {
                        Column {
                            KeyDetailContent3.CARD_NO_CERT_NOTICE.invoke(currentComposer, 0)
                            KeyDetailContent3.DEFAULT_BADGE.invoke(currentComposer, 0)
                            KeyDetailContent3.MOVE_UP_ICON.invoke(currentComposer, 0)
                        }
                    }
                }
                // The notice row holds its title and body (both "Card no cert").
                assertEquals(2, onAllNodesWithText("Card no cert").fetchSemanticsNodes().size)
                onNodeWithText("Badge default").assertExists()
                onNodeWithContentDescription("Fallbacks move up").assertExists()
            }
        }
    }
}
