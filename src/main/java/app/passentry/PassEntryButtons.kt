package app.passentry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Each object supplies the inner content of one button. Content extends RowScope, so it can only
 * be called inside a Row, such as a button's content slot.
 */
private sealed class ButtonScope {

    @Composable
    abstract fun RowScope.Content()

    /**
     * Text-only buttons have no icon or spacer, so their labels sit centered.
     */
    object UnlockButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.pass_entry_unlock))
        }
    }
    object CardDecryptButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            // The icon has a null description because the label next to it already names the
            // action. The 18dp size and 8dp gap match the other icon buttons.
            Icon(KeyInfoComposables.cardIcon(), contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.pass_entry_card_decrypt))
        }
    }
    object DecryptButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Icon(Preconditions.decryptIcon(), contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.pass_entry_decrypt))
        }
    }
    object HideNoticeButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.passpony_notice_hide))
        }
    }
    object KeepNoticeButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.passpony_notice_keep))
        }
    }
    object CancelButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.pass_cancel))
        }
    }
    object TryAgainButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.pass_entry_try_again))
        }
    }
    object RemoveConfirmButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.pass_store_remove_confirm))
        }
    }

    object ImportButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Icon(EncryptComposables.getAddIcon(), contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.pass_store_import))
        }
    }


}
