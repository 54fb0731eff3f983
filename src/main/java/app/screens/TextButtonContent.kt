/*
 * Supplies a button label inside a RowScope: kind 0 shows the cancel string, and every other kind
 * shows the encrypt-choice string.
 */
package app.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zaldavia.android.R

class TextButtonContent(private val kind: Int) {
    @Composable
    fun RowScope.Content() {
        if (kind == 0) {
            Text(stringResource(R.string.common_button_cancel))
        } else {
            Text(stringResource(R.string.share_files_choice_encrypt))
        }
    }
}
