/*
 * Builds the inner content of the pass-entry and store buttons as composables and exposes each one
 * as a plain three-argument function object. Each ButtonScope object draws one button's row
 * content. ButtonContent adapts one of these objects to Function3<RowScope, Composer, Int, Unit>
 * by running it through invokeComposable with the given composer. PassEntryButtons holds one
 * prebuilt adapter for each button.
 */
package app.passentry

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CreditCard
import androidx.compose.material.icons.filled.LockOpen
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.compose.bridge.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R

/**
 * Closed set of button contents; each object draws only row content, either a label or an icon, a
 * spacer and a label.
 */
private sealed class ButtonScope {

    /**
     * Declared on RowScope, so an icon and its spacer lay out horizontally beside the label in
     * whatever row calls it.
     */
    @Composable
    abstract fun RowScope.Content()

    object UnlockButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Text(stringResource(R.string.pass_entry_unlock))
        }
    }
    /**
     * The icon buttons pair an 18dp icon with an 8dp gap before the label; contentDescription is
     * null, so accessibility services read only the label text.
     */
    object CardDecryptButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Icon(Icons.Filled.CreditCard, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.pass_entry_card_decrypt))
        }
    }
    object DecryptButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Icon(Icons.Filled.LockOpen, contentDescription = null, modifier = Modifier.size(18.dp))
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

    /**
     * Uses the same icon, gap and label pattern as the decrypt buttons, with the Add icon.
     */
    object ImportButton : ButtonScope() {
        @Composable
        override fun RowScope.Content() {
            Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(18.dp))
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.pass_store_import))
        }
    }


}

/** One button's content as a plain (RowScope, Composer, changed) function, as the decompiled holders wrap it. */
private class ButtonContent(private val button: ButtonScope) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * with(button) brings the object's member extension Content into scope, so it can be called on
     * the passed RowScope inside invokeComposable with the caller's composer.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        invokeComposable(composer) { with(button) { scope.Content() } }
}

/**
 * The buttons' contents under the names the decompiled lambda holders read them by
 * (PassphraseLambdaCache, PassStoreLambdaCache, CardPinLambdaCache wrap them as Java statics).
 */
object PassEntryButtons {
    @JvmField val unlockButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.UnlockButton)
    @JvmField val cardDecryptButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.CardDecryptButton)
    @JvmField val decryptButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.DecryptButton)
    @JvmField val hideNoticeButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.HideNoticeButton)
    @JvmField val keepNoticeButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.KeepNoticeButton)
    @JvmField val cancelButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.CancelButton)
    @JvmField val tryAgainButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.TryAgainButton)
    @JvmField val removeConfirmButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.RemoveConfirmButton)
    @JvmField val importButton: Function3<RowScope, Composer, Int, Unit> = ButtonContent(ButtonScope.ImportButton)
}
