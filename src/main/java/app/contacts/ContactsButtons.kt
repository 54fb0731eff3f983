/*
 * Reusable composable content lambdas for the contacts screen. Some are row contents for a
 * button's content slot; others are section headers passed to LazyListScope.item. Each is a
 * property of a singleton object, so it is created once and every caller shares the same lambda
 * instance. Label text is read from string resources when the lambda composes.
 */
package app.contacts

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Contacts
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.People
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

object ContactsButtons {
    /**
     * Content for a button: an 18 dp contacts icon, an 8 dp gap, then the permission label. The
     * icon has a null content description, so accessibility services read only the label.
     */
    val BUTTON: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Contacts,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.contacts_permission_button))
    }

    /**
     * Smaller variant for the refresh action, with a 16 dp icon and a 4 dp gap before the refresh
     * label.
     */
    val OUTLINED_BUTTON: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.contacts_empty_refresh_button))
    }

    /**
     * Header above contacts that have keys. LazyItemScope gives no row layout, so an explicit Row
     * keeps the icon and title on one vertically centered line.
     */
    val ITEM_ENCRYPTED: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                imageVector = Icons.Filled.Lock,
                contentDescription = null,
                tint = Color(0xFF22C55E),
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.contacts_section_encrypted),
                style = MaterialTheme.typography.titleSmall,
                color = Color(0xFF22C55E)
            )
        }
    }

    /**
     * Header for addresses without keys. Its 16 dp top padding, twice the encrypted header's, sets
     * it apart from the section above, and it takes its color from the theme's onSurfaceVariant.
     */
    val ITEM_OTHER: @Composable LazyItemScope.() -> Unit = {
        Row(
            modifier = Modifier.padding(top = 16.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.People,
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(16.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text(
                text = stringResource(R.string.contacts_section_other),
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }

    /**
     * Only the cancel label, in the small label style, with no icon.
     */
    val TEXT_BUTTON: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_button_cancel), style = MaterialTheme.typography.labelSmall)
    }
}
