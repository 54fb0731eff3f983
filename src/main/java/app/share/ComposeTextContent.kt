/*
 * Renders one fixed piece of text as a composable slot whose look depends on the branch number, by
 * acting as a function object of type @Composable () -> Unit. Both fields are vals, so each
 * instance always draws the same branch. invoke is the only entry point, and the when picks one
 * layout per call. A branch outside 0 to 28, negative ones included, falls through to plain Text.
 * The file-level Suppress is what lets branch 24 reference LayoutWeightElement.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.share

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zaldavia.android.R
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close

// One composable text slot per branch, all built around the same captured text.
class ComposeTextContent(
    val text: String,
    val branch: Int,
) : @Composable () -> Unit {

    /**
     * The scrolling branches call rememberScrollState at their own point in the composition, so
     * scroll position survives recomposition while the branch stays the same.
     */
    @Composable
    override fun invoke() {
        when (branch) {
            // This is a title line: a single line that is cut with an ellipsis when it is too
            // long.
            0 -> {
                Text(
                    text,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Here the text is not shown directly. It is passed as the format argument of the
            // string resource, so the resource must carry a placeholder for it.
            1 -> Text(stringResource(R.string.provider_cardop_title, text))
            // verticalScroll comes before padding in the chain, so the 12dp padding sits inside
            // the scrolled area and moves with the text.
            2 -> Text(
                text,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(12.dp),
            )
            3 -> Text(text)
            4 -> Text(
                text,
                style = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
                modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(12.dp),
            )
            // This is a small 10sp label in onPrimaryContainer, with tight 4dp by 1dp padding.
            5 -> Text(
                text,
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 10.sp),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 1.dp),
            )
            6 -> Text(text)
            7 -> Text(
                text,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier.padding(16.dp),
            )
            // Branches 8 and 9 differ only in monospace size, 11sp against 13sp. There is no
            // fillMaxWidth here, unlike branches 2 and 4.
            8 -> Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(12.dp)) {
                Text(
                    text,
                    fontSize = 11.sp,
                    fontFamily = FontFamily.Monospace,
                )
            }
            9 -> Column(modifier = Modifier.verticalScroll(rememberScrollState()).padding(12.dp)) {
                Text(
                    text,
                    fontSize = 13.sp,
                    fontFamily = FontFamily.Monospace,
                )
            }
            // maxLines is set without an overflow argument, so the extra text is clipped rather
            // than ellipsized.
            10 -> Text(text, maxLines = 1)
            11 -> Text(text, style = MaterialTheme.typography.bodySmall)
            // No text is drawn in this branch. The text only fills the icon's content description,
            // which screen readers announce.
            12 -> Icon(
                Icons.Filled.Close,
                contentDescription = stringResource(R.string.encrypt_recipients_remove_format, text),
                modifier = Modifier.size(16.dp),
            )
            13 -> Text(text)
            14 -> Text(text)
            15 -> Text(
                text,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onErrorContainer,
                modifier = Modifier.padding(12.dp),
            )
            // Blank text is replaced by the fallback string before formatting, so a value of "  "
            // yields the fallback wording.
            16 -> Text(
                stringResource(
                    R.string.key_detail_unlink_dialog_body_format,
                    if (text.isBlank()) stringResource(R.string.key_detail_unlink_dialog_this_contact_fallback) else text,
                ),
            )
            17 -> Text(stringResource(R.string.key_detail_export_private_dialog_body_format, text))
            18 -> Text(text)
            19 -> Text(text)
            20 -> Text(text)
            21 -> Text(text)
            // The check icon has a null content description, so accessibility services read only
            // the error-colored text beside it.
            22 -> Row(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
            ) {
                Icon(
                    Icons.Filled.Check,
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.error,
                    modifier = Modifier.size(20.dp),
                )
                Spacer(Modifier.width(8.dp))
                Text(text, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.error)
            }
            23 -> Text(text)
            // The element RowScope.weight(1f) builds; this content has no RowScope receiver.
            24 -> Text(
                text,
                style = MaterialTheme.typography.bodySmall,
                modifier = LayoutWeightElement(1f, true),
                fontFamily = FontFamily.Monospace,
            )
            25 -> Text(text)
            26 -> Text(text)
            // This branch scrolls but adds no padding, unlike branches 8 and 9.
            27 -> Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                Text(text, style = MaterialTheme.typography.bodyMedium)
            }
            // Branches 3, 6, 13, 14, 18 to 21, 23, 25, 26 and 28 all render exactly like the else
            // case, as plain Text in the default style.
            28 -> Text(text)
            else -> Text(text)
        }
    }
}
