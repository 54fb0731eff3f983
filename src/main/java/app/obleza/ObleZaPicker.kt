package app.obleza

import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.keyring3.KeyRepository
import app.keys2.ProviderObleZaContent
import com.zaldavia.android.provider.ProviderObleZaActivity

/**
 * The API key chooser of ProviderObleZaActivity, under the name and parameters the activity calls:
 * the first commit's [ProviderObleZaContent] dialog for the request (SSH or OpenPGP, an operation's
 * key or the signing key, the key of [preselectedEmail] or [keyId] marked, for SSH the key of
 * [fingerprintFilter] granted to [sshClientPackage]); the activity's finishWithKey returns the pick.
 */
@Composable
fun ObleZaScreenContent(
    keyRepository: KeyRepository,
    fingerprintFilter: String?,
    isForSsh: Boolean,
    isForSign: Boolean,
    preselectedEmail: String?,
    onKeySelected: (Long) -> Unit,
    onSkip: (Long) -> Unit,
    onLookupOnline: (String?, String?) -> Unit,
    hostTitle: String?,
    userId: String?,
    apiData: Intent?,
    keyId: Long,
    sshClientPackage: String?,
) {
    val activity = LocalContext.current as ProviderObleZaActivity
    ProviderObleZaContent(
        0, keyRepository, fingerprintFilter, isForSsh, isForSign, preselectedEmail, activity, hostTitle, preselectedEmail,
        apiData ?: Intent(), keyId, sshClientPackage,
    ).Content()
}
