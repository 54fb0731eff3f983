/*
 * When invoked, turns both passphrases into byte arrays and hands them, along with the certificate
 * and moves, to the host activity's YubiKey NFC flow, supplying a signing request and an
 * authentication request. If there is no activity, or the call does not report true, the byte
 * arrays are zeroed and an error is written to the model's state.
 */
package app.keydetail

import appcontext.appContext
import com.zaldavia.android.MainActivity
import com.zaldavia.android.R
import java.util.Arrays
import org.bouncycastle.openpgp.PGPPublicKeyRing

/**
 * Starts the card operation through [MainActivity] with the entered passphrases.
 * If it could not be started, the passphrase bytes are wiped and an
 * "NFC unavailable" error is shown.
 */
class NfcCardScanAction(
    private val passphrase: String,
    private val confirmation: String,
    private val activity: MainActivity?,
    private val model: KeyDetailViewModel,
    private val useBiometric: Boolean,
    private val useNfc: Boolean,
) : Function2<List<Byte>, PGPPublicKeyRing, Unit> {
    override fun invoke(moves: List<Byte>, certificate: PGPPublicKeyRing) {
        // Each invocation makes new arrays, so zeroing them later does not affect the passphrase
        // strings.
        val pw = passphrase.toByteArray()
        val confirm = confirmation.toByteArray()
        // `success` is null when `activity` is null. Otherwise it is the result of
        // `decryptViaYubiKeyNfc`.
        val success = activity?.let { host ->
            host.decryptViaYubiKeyNfc(
                { act ->
                    InputActivity.requestSignWithYubiKey(act, pw, confirm, certificate, moves, onNfc = useBiometric)
                },
                null,
                {
                    InputActivity.requestAuthenticateWithYubiKey(
                        host,
                        pw,
                        confirm,
                        model,
                        onSshAuth = useNfc,
                    )
                },
            )
        }
        // Comparing with `!= true` treats both null and false as failure.
        if (success != true) {
            Arrays.fill(pw, 0)
            Arrays.fill(confirm, 0)
            // `copy` keeps every other state field while setting the error and clearing
            // `pendingCardAction`.
            model.state.value = model.state.value.copy(
                errorMessage = appContext().getString(R.string.card_scan_nfc_unavailable),
                pendingCardAction = null,
            )
        }
    }
}
