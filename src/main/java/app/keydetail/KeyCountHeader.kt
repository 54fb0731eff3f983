/*
 * Draws a full-width, clickable header for a collapsible list inside a lazy list item: an expand
 * or collapse arrow, then a label with the list's item count. The caller owns the expanded state
 * and flips it in onClick, while this row only reflects it.
 */
package app.keydetail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.ExpandLess
import androidx.compose.material.icons.Icons

@Composable
private fun LazyItemScope.KeyCountHeader(
    onClick: () -> Unit,
    topPadding: Float,
    expanded: Boolean,
    secondaryText: Color,
    labelRes: Int,
    items: List<*>,
) {
    // The whole row takes the click, not just the arrow. topPadding is a plain Float turned into
    // dp, so 8f gives 8.dp above and a fixed 4.dp below.
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { onClick() }
            .padding(top = topPadding.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows the collapse arrow when expanded and the expand arrow otherwise. It has no content
        // description because the text beside it labels the row.
        Icon(
            imageVector = if (expanded) Icons.Filled.ExpandLess else Icons.Filled.ExpandMore,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = secondaryText,
        )
        Spacer(Modifier.width(4.dp))
        // Only the list's size is read, so with three items the text is the label followed by
        // "(3)".
        Text(
            text = "${stringResource(labelRes)} (${items.size})",
            color = secondaryText,
            style = MaterialTheme.typography.titleSmall,
        )
    }
}
