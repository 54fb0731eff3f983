/*
 * Certifies user IDs with a chosen certifier key, by one of two paths. If the certifier found by
 * fingerprint in keysState is card-backed and not a key pair, an NFC scan starts with a
 * CertifyRequest and a CertifyCallback that share one passphrase byte array. Otherwise the view
 * model's certifyKey runs in a coroutine on the key held in uiState. Both paths set
 * certifyInFlight and clear certifyError first.
 */
package app.keydetail

import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.keyring.TrustLevel
import kotlinx.coroutines.launch

class CertifyKeyAction(
	val certifierKey:PGPKeyEntity,
	val viewModel:KeyDetailViewModel,
	private val activity:MainActivity?,
	private val errorMessage:String,
	private val keysState:MutableState<KeyDetailUiState>,
	private val certifierName:String
) :
	(String, String?, List<String>, TrustLevel, Long?, Boolean) -> Unit {
		override fun invoke(
			certifierFp:String,
			passphrase:String?,
			uids:List<String>,
			level:TrustLevel,
			expiresAt:Long?,
			exportable:Boolean
		) {
			val uiState = viewModel.uiState
			// The lookup reads keysState, not viewModel.uiState. An unknown fingerprint yields
			// null and falls through to the software path.
			val pgpKeyEntity:PGPKeyEntity? = keysState.value.certifierChoices.firstOrNull { it.key.fingerprint == certifierFp }?.key
			if ((pgpKeyEntity != null) && pgpKeyEntity.isCardBacked && (!pgpKeyEntity.isKeyPair)) {
				val fingerprint:String = certifierKey.fingerprint
				// A null passphrase becomes an empty array, so the request and the callback always
				// receive a non-null array.
				val convertToBytes:ByteArray = (passphrase
					?: "").toByteArray(Charsets.UTF_8)
				uiState.value = uiState.value.copy(
					certifyInFlight = true,
					certifyError = null,
				)
				val startNfcScan:Boolean? = activity?.startNfcScan(
					CertifyRequest(
						certifierFp,
						certifierName,
						fingerprint,
						convertToBytes,
						uids,
						level,
						expiresAt,
						exportable,
					),
					null,
					CertifyCallback(
						activity,
						convertToBytes,
						viewModel,
						certifierFp,
						uids,
						exportable,
					),
				)
				// startNfcScan yields null when activity is null. A missing activity and a scan
				// that did not start both end here, where the shared array is zeroed and
				// errorMessage is reported.
				if (startNfcScan != true) {
					// Wipe the passphrase bytes when no card scan was started.
					convertToBytes.fill(0)
					viewModel.showSigningError(IllegalStateException(errorMessage))
				}
			} else {
				// With no key in uiState, the software path does nothing.
				val pgpKeyEntity2:PGPKeyEntity? = uiState.value.key
				if (pgpKeyEntity2 != null) {
					uiState.value = uiState.value.copy(
						certifyInFlight = true,
						certifyError = null,
					)
					viewModel.viewModelScope.launch {
						viewModel.certifyKey(pgpKeyEntity2, certifierFp, passphrase, uids, level, expiresAt, exportable)
					}
				}
			}
		}

}
