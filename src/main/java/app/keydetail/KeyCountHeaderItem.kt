/*
 * Draws a clickable, full-width header row for a collapsible section of a lazy list. The row shows
 * an icon for the expanded or collapsed state, then a localized title with the item count in
 * parentheses. The caller owns the toggle state, passes it in as showIcon and receives clicks
 * through onClick. One color tints both the icon and the text.
 */
package app.keydetail

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.Icons

@Composable
fun LazyItemScope.KeyCountHeaderItem(
    onClick: () -> Unit,
    topPadding: Float,
    showIcon: Boolean,
    color: Color,
    stringId: Int,
    items: List<Any>
) {
    // The whole row is the click target. Top padding arrives as a Float and is read as dp, while
    // bottom padding is fixed at 4dp.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(top = topPadding.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // When showIcon is true the row uses ExpandMore for the expanded state, and when false it
        // uses ChevronRight for the collapsed state.
        val iconVector =
            if (showIcon) Icons.Filled.ExpandMore else Icons.Filled.ChevronRight
        // The icon has no content description because the title text next to it carries the label.
        Icon(
            iconVector,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = color
        )
        Spacer(Modifier.width(4.dp))
        // Only the list size is read, so the element type does not matter; for example, a string
        // resolving to "Signatures" with 3 items gives "Signatures (3)".
        Text(
            text = stringResource(stringId) + " (" + items.size + ")",
            color = color,
            style = MaterialTheme.typography.titleSmall
        )
    }
}
