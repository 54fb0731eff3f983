package app.sharetarget

import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.NoSigningKeyException
import app.pgp.UnlockPassphraseRequiredException
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import kotlinx.coroutines.coroutineScope

// Loads the signing key; any load error is reported as a wrong passphrase.
internal suspend fun ComposeViewModel.loadKeyInfo(keyId: String, passphrase: String?): CompositeKeyFacade.Info = coroutineScope {
    val info = try {
        keyRepository.loadKeyInfo(keyId, passphrase?.toCharArray())
    } catch (e: Exception) {
        // Any load failure surfaces as a wrong passphrase, whatever its cause.
        throw IncorrectSigningKeyPassphraseException()
    }
    if (info == null) throw NoSigningKeyException()
    // The key was found but its signing secret is absent, so an unlock passphrase is required.
    if (info.signingSecret == null) throw UnlockPassphraseRequiredException()
    info
}
