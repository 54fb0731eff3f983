/*
 * Builds an onboarding settings row that reads and writes one boolean state holder. A when on kind
 * picks the title, subtitle, icon and tint, then a single row draws them beside a switch that
 * mirrors the state. Taps go through the row's toggleable modifier, which calls the remembered
 * setter. The new value then triggers recomposition through the delegated read.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Comment
import androidx.compose.material.icons.filled.CloudOff
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Shield
import androidx.compose.material.icons.filled.SystemUpdate
import com.zaldavia.android.R

/**
 * Shows one onboarding toggle row and writes the user's choice into defaultEnabled. Kind 0 is
 * destructive, 1 is offline, 3 is biometric lock, 4 is the
 * armor comment, and any other value is updates.
 */
@Composable
fun OnboardingToggleContent(context: Context, defaultEnabled: MutableState<Boolean>, kind: Int) {
    // Reading through the delegate subscribes this composable to the holder, so the row and switch
    // redraw after each write.
    val enabled by defaultEnabled
    // Keyed on context and the state holder, so the same setter lambda is reused across
    // recompositions while both stay the same.
    val setEnabled = remember(context, defaultEnabled) {
        { value: Boolean -> defaultEnabled.value = value }
    }
    // These are declared without values, so the when below must assign all four in every branch. A
    // branch that missed one would not compile.
    val title: Int
    val subtitle: Int
    val icon: ImageVector
    val tint: Color
    // Kind 2 has no branch of its own and, like 5 or -1, shows the updates toggle. The tint
    // depends only on kind, never on the current value.
    when (kind) {
        0 -> {
            title = R.string.onboarding_page_destructive_toggle_title
            subtitle = R.string.onboarding_page_destructive_toggle_subtitle
            icon = Icons.Filled.Shield
            tint = Color(0xFF8B5CF6)
        }
        1 -> {
            title = R.string.onboarding_page_offline_toggle_title
            subtitle = R.string.onboarding_page_offline_toggle_subtitle
            icon = Icons.Filled.CloudOff
            tint = Color(0xFF22C55E)
        }
        3 -> {
            title = R.string.onboarding_page_biometric_toggle_title
            subtitle = R.string.onboarding_page_biometric_toggle_subtitle
            icon = Icons.Filled.Fingerprint
            tint = Color(0xFF8B5CF6)
        }
        4 -> {
            title = R.string.onboarding_page_comment_toggle_title
            subtitle = R.string.onboarding_page_comment_toggle_subtitle
            icon = Icons.AutoMirrored.Filled.Comment
            tint = Color(0xFF22C55E)
        }
        else -> {
            title = R.string.onboarding_page_updates_toggle_title
            subtitle = R.string.onboarding_page_updates_toggle_subtitle
            icon = Icons.Filled.SystemUpdate
            tint = Color(0xFF8B5CF6)
        }
    }
    // The toggleable modifier passes the negated current value, so a tap while enabled is true
    // calls the setter with false. Role.Switch lets accessibility services announce the whole row
    // as one switch. Because the trailing switch is given the minimum interactive size, the row is
    // at least that tall plus its 12 dp vertical padding, even with short text.
    Row(
        Modifier
            .fillMaxWidth()
            .toggleable(value = enabled, enabled = true, role = Role.Switch, onValueChange = setEnabled)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description, so the title text carries the row's meaning for
        // screen readers.
        Icon(icon, null, Modifier.size(28.dp), tint = tint)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(
                text = stringResource(title),
                style = MaterialTheme.typography.bodyLarge
            )
            Text(
                text = stringResource(subtitle),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        // The whole row handles the toggle, so the switch itself has no handler
        Switch(checked = enabled, onCheckedChange = null, modifier = Modifier.minimumInteractiveComponentSize())
    }
}
