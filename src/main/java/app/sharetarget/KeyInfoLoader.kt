package app.sharetarget

import app.pgp.IncorrectSigningKeyPassphraseException
import app.pgp.NoSigningKeyException
import app.pgp.UnlockPassphraseRequiredException
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.coroutineScope
import java.io.IOException

// Loads the signing key; other load errors are reported as a wrong passphrase.
internal suspend fun ComposeViewModel.loadKeyInfo(keyId: String, passphrase: String?): CompositeKeyFacade.Info = coroutineScope {
    val info = try {
        keyRepository.loadKeyInfo(keyId, passphrase?.toCharArray())
    } catch (e: CancellationException) {
        throw e
    } catch (e: IOException) {
        throw e
    } catch (e: Exception) {
        // Other load failures surface as a wrong passphrase.
        throw IncorrectSigningKeyPassphraseException()
    }
    if (info == null) throw NoSigningKeyException()
    // The key was found but its signing secret is absent, so an unlock passphrase is required.
    if (info.signingSecret == null) throw UnlockPassphraseRequiredException()
    info
}
