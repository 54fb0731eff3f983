package app.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import app.keydetail.CertifyExpiry
import app.pgp.CertifyLevel
import com.zaldavia.android.R
import kotlinx.coroutines.launch

/** A sheet body's column: one traversal group, so its fields are read in order before the scrim. */
fun Modifier.sheetContent(): Modifier = semantics { isTraversalGroup = true }

/** A text field of a sheet: when it takes the focus it is scrolled into view (above the keyboard). */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun fieldModifier(): Modifier {
    val requester = remember { BringIntoViewRequester() }
    val scope = rememberCoroutineScope()
    return Modifier.bringIntoViewRequester(requester).onFocusEvent { if (it.isFocused) scope.launch { requester.bringIntoView() } }
}

/** A passphrase or PIN field of a sheet; as [fieldModifier]. */
@Composable
fun secretFieldModifier(): Modifier = fieldModifier()

/** A focus requester for a sheet's first secret field, which takes the focus when the sheet opens. */
@Composable
fun rememberFieldFocusRequester(): FocusRequester {
    val requester = remember { FocusRequester() }
    LaunchedEffect(requester) { runCatching { requester.requestFocus() } }
    return requester
}

/** The certify sheet's name of a certification level. */
@Composable
fun certifyLevelLabel(level: CertifyLevel): String = stringResource(
    when (level) {
        CertifyLevel.GENERIC -> R.string.certify_level_generic
        CertifyLevel.CASUAL -> R.string.certify_level_casual
        CertifyLevel.POSITIVE -> R.string.certify_level_positive
    }
)

/** The certify sheet's name of a certification lifetime. */
@Composable
fun certifyExpiryLabel(expiry: CertifyExpiry): String = stringResource(
    when (expiry) {
        CertifyExpiry.NEVER -> R.string.expiration_never
        CertifyExpiry.ONE_YEAR -> R.string.expiration_one_year
        CertifyExpiry.TWO_YEARS -> R.string.expiration_two_years
        CertifyExpiry.FIVE_YEARS -> R.string.expiration_five_years
    }
)
