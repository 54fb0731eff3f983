/*
 * Holds the content lambdas for the onboarding buttons, each typed as a composable RowScope
 * extension so it can fill a Material3 button's content slot. Every lambda resolves its string
 * resource at composition, so the labels follow the current locale.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import com.zaldavia.android.R

// Contents of the onboarding buttons.
object OnboardingButtonContent {
    val cancel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.common_button_cancel))
    }

    /**
     * Uses the same titleMedium style as continueLabel, while cancel, importExisting and
     * restoreBackup inherit the surrounding text style.
     */
    val generate: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.onboarding_generate_button),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    val continueLabel: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.common_button_continue),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    /**
     * The icon has a null content description, so accessibility services announce only the text;
     * it is sized 20dp with an 8dp gap before the label.
     */
    val generateCta: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.Add,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(R.string.onboarding_page_generate_cta),
            style = MaterialTheme.typography.titleMedium,
        )
    }

    val importExisting: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.onboarding_page_import_existing))
    }

    val restoreBackup: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.onboarding_page_restore_backup))
    }

    /**
     * Colored with the theme's onSurfaceVariant instead of the inherited content color.
     */
    val skip: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(R.string.onboarding_screen_skip),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
