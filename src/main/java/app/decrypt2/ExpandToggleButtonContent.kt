package app.decrypt2

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.runtime.Composable
import app.compose.runtime.Composer
import app.compose.material.ButtonScope
import app.compose.theme.CircularProgressIndicator
import app.compose.theme.LocalColorScheme
import app.compose.theme.Text
import app.compose.ui.ModifierCompanion
import com.zaldavia.android.R

// Content slot shared by two buttons. The kind discriminant:
//   - 0 = TextButton label: the "show all" format with the attachment count
//         when the flag is set, otherwise "show fewer"
//   - other = Button content: a small progress spinner in the onPrimary color
//         when the flag is set, otherwise the caller-supplied String label
internal class ExpandToggleButtonContent(
    private val expanded: Boolean,
    private val label: Any?,
    private val kind: Int,
) : Function3<ButtonScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: ButtonScope, composer: Composer, `$changed`: Int) {
        when (kind) {
            0 -> {
                // Here label must be a BundleSummaryState, or the cast throws ClassCastException;
                // the format takes its attachment count.
                val tmpText = if (expanded) stringResource(R.string.encrypt_bundle_show_all_format, (label as BundleSummaryState).bundleAttachments.size) else stringResource(R.string.encrypt_bundle_show_fewer)
                Text(text = tmpText)
            }
            else -> {
                // While the flag is set, label is not read, so it may hold any value.
                if (expanded) {
                    val spinnerSize = androidx.compose.foundation.layout.c_2.m(ModifierCompanion, 18.dp)
                    CircularProgressIndicator(modifier = spinnerSize, color = LocalColorScheme.current.onPrimary, strokeWidth = 2.dp)
                } else {
                    // Here label must be a String, or the cast throws ClassCastException.
                    Text(label as String)
                }
            }
        }
    }
}
