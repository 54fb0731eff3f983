package app.keydetail

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext
import com.zaldavia.android.ZaldaViaApp
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.runSkikoComposeUiTest
import javax.swing.SwingUtilities
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
@OptIn(ExperimentalTestApi::class)
class ActionButtonsTest {
    @Test
    fun buttonLabelsDrawTheirTextAndAnOutOfRangeCategoryDrawsTheSaveResultLabel() {
        SwingUtilities.invokeAndWait {
            runSkikoComposeUiTest {
                setContent {
                    CompositionLocalProvider(LocalContext provides ZaldaViaApp.instance) {
                        Column {
                            TextButton(onClick = {}) { ActionButtons.doneButton.invoke(this, currentComposer, 0) }
                            TextButton(onClick = {}) { ActionButtons(99).invoke(this, currentComposer, 0) }
                            TextButton(onClick = {}) { ActionButtonFactory.deleteBackupButton.invoke(this, currentComposer, 0) }
                        }
                    }
                }
                onNodeWithText("Done").assertExists()
                onNodeWithText("Save").assertExists()
                onNodeWithText("Backup key delete").assertExists()
            }
        }
    }
}
