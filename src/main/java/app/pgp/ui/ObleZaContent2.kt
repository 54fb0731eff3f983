package app.pgp.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zaldavia.android.R
import com.zaldavia.android.data.PGPKeyEntity

import common.FingerprintText
import app.keydetail.KeyDetailUtils

/**
 * Content of the decrypt key picker button: a card indicator for card-backed keys, the
 * selected key's formatted label (or a prompt) and a drop-down arrow.
 */
@Composable
fun RowScope.DecryptObleZaButton(selected: PGPKeyEntity?) {
    // The indicator and its spacer appear only for card-backed keys, so other labels start flush.
    if (selected != null && selected.isCardBacked()) {
        Icon(
            ua.y_2.w(),
            stringResource(R.string.decrypt_card_key_indicator),
            Modifier.size(18.dp),
            tint = MaterialTheme.colorScheme.primary
        )
        Spacer(Modifier.width(8.dp))
    }
    val label = selected?.let {
        val userName = it.getUserName()
        // A blank user name falls back to the e-mail address.
        stringResource(
            R.string.decrypt_key_row_format,
            if (userName.isBlank()) it.getUserEmail() else userName,
            it.getShortFingerprint()
        )
    } ?: stringResource(R.string.decrypt_picker_choose)
    Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
    // The arrow is decorative, so it has no content description and screen readers skip it.
    Icon(nb.r_2.A(), contentDescription = null)
}

/**
 * Lazy list item showing the key's fingerprint.
 */
@Composable
fun LazyItemScope.KeyFingerprintItem(key: PGPKeyEntity) {
    FingerprintText(key.getFingerprint())
}

/**
 * Lazy list item showing the key's details section.
 */
@Composable
fun LazyItemScope.KeyDetailsItem(key: PGPKeyEntity) {
    KeyDetailUtils.KeyDetailsSection(key)
}

/**
 * Signing-key picker button that shows the formatted signing-key label.
 */
@Composable
fun RowScope.SigningDefaultButton(selected: PGPKeyEntity?) {
    val defaultSigning = selected?.let {
        "${it.getUserName().ifBlank { it.getUserEmail() }.ifBlank { it.getShortFingerprint() }} (${it.getShortFingerprint()})"
    } ?: stringResource(R.string.key_detail_signing_default_self)

    // Kept to one line, with long labels ending in an ellipsis.
    Text(defaultSigning, Modifier.weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1)
    Icon(nb.r_2.A(), contentDescription = null)
}

/**
 * Default-target picker button. Shows the selected key's picker label, or a prompt when none
 * is selected.
 */
@Composable
fun RowScope.RecipientDefaultButton(selected: PGPKeyEntity?) {
    // Shows the prompt when nothing is selected.
    val defaultTarget = selected?.pickerLabel
        ?: stringResource(R.string.settings_default_recipient_choose)

    Text(defaultTarget, maxLines = 1)
    Icon(nb.r_2.A(), contentDescription = null)
}
