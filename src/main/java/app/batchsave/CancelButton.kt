/*
 * Holds shared composable row content that shows the localized common cancel label as text.
 */
package app.batchsave

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

object CancelButton {
    val instance: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.common_button_cancel)) }
}
