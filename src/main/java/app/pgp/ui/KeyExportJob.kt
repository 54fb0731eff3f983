/*
 * Wraps one encryption call to the view model's crypto service, capturing the UI state, key rings,
 * file name and signing choices that the call needs when it later runs.
 */
package app.pgp.ui

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade
import org.bouncycastle.openpgp.PGPSecretKeyRing

class KeyExportJob(private val `this$0`: CryptoViewModel, private val `$state`: EncryptUiState, private val `$packets`: List<PGPSecretKeyRing>, private val `$secretRing`: PGPSecretKeyRing, private val `$fileName`: String, private val `$enabledExtras`: List<Long>, private val `$signWith`: CompositeKeyFacade.Info?, private val `$signingDisabled`: Boolean) {
    /**
     * The text is sent as UTF-8 bytes, and the last argument turns composite signing on only when
     * signing is not disabled.
     */
    suspend fun run() = `this$0`.cryptoService.encrypt(`$state`.text.toByteArray(Charsets.UTF_8), `$packets`, `$secretRing`, `$fileName`, null, null, null,
            null, `$state`.armor, `$state`.signerKeyId, `$state`.headers, `$enabledExtras`, `$signWith`?.signingSuite, `$signWith`?.signingSecret, `$signWith`?.signingFingerprint, !`$signingDisabled`)
}
