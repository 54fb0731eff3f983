package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.runSkikoComposeUiTest
import javax.swing.SwingUtilities
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class, ExperimentalMaterial3Api::class)
class DatePickerDialogContentTest {
    @Test
    fun dialogContentDrawsThePickerOnTheStatesMonth() {
        SwingUtilities.invokeAndWait {
            runSkikoComposeUiTest(size = androidx.compose.ui.geometry.Size(1080f, 2340f)) {
                setContent {
                    // 2031-03-23 UTC
                    val state = rememberDatePickerState(initialSelectedDateMillis = 1_931_990_400_000L)
                    Column { DatePickerDialogContent(state, 0).invoke(this, currentComposer, 0) }
                }
                assertTrue(onAllNodesWithText("2031", substring = true).fetchSemanticsNodes().isNotEmpty())
            }
        }
    }
}
