/*
 * Routes callbacks from the key detail screen into KeyDetailViewModel, and `$kind` picks which
 * branch an instance runs. Each branch casts the single argument to the type its kind expects, so
 * a mismatched argument throws ClassCastException. Many branches first read the current key from
 * viewModel.state and do nothing when it is null. Otherwise they launch the suspending view-model
 * call in viewModelScope and return at once, leaving the work to finish later. The remaining
 * branches either update state synchronously by copying viewModel.state.value with changed fields,
 * or pass a Throwable to the matching show...Error method.
 */
package app.keydetail

import androidx.lifecycle.viewModelScope
import app.contacts.ContactEntry
import app.core.SettingsLocator
import app.keyring.TrustLevel
import app.keyring3.CertificationRow
import app.pgp.SignedEdit
import app.bridge.IntentShareHelper
import kotlinx.coroutines.launch
import org.bouncycastle.jce.provider.a_2
import org.bouncycastle.openpgp.PGPPublicKeyRing

/**
 * `$kind` is fixed at construction. Values 0 to 26 have their own branches, and any other value
 * falls to else, which behaves exactly like kind 1.
 */
class KeyDetailCallback(val viewModel: KeyDetailViewModel, val `$kind`: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (this.`$kind`) {
            0 -> {
                val it = p1 as Throwable
                viewModel.showSubkeyActionError(it)
                return
            }
            1 -> {
                val edit = p1 as SignedEdit
                // The key is read when the callback fires, not when it was built, so the edit
                // applies to whichever key is loaded at that moment.
                val entry = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.updateUserIds(entry, listOf(edit))
                }
                return
            }
            2 -> {
                val granted = p1 as Boolean
                // Kinds 2 and 3 share the same denial path but differ when the permission is
                // granted: kind 2 looks up a contact by email, while kind 3 reloads the details.
                if (granted) {
                    viewModel.lookupContactByEmail()
                } else {
                    viewModel.showContactsPermissionError()
                }
                return
            }
            3 -> {
                val granted2 = p1 as Boolean
                if (granted2) {
                    viewModel.reloadDetails()
                } else {
                    viewModel.showContactsPermissionError()
                }
                return
            }
            4 -> {
                val it2 = p1 as Throwable
                viewModel.showExpiryError(it2)
                return
            }
            5 -> {
                val signedRing = p1 as PGPPublicKeyRing
                val entry2 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.updatePgpKey(entry2, signedRing)
                }
                return
            }
            6 -> {
                val fingerprint = p1 as String
                val entry3 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.clearKeyAction(fingerprint, entry3)
                }
                return
            }
            7 -> {
                val page = p1 as Int
                // Kinds 7 and 25 behave identically.
                viewModel.setPageIndex(page)
                return
            }
            8 -> {
                // The user id may be null and is passed to addUserId unchanged.
                val uid = p1 as String?
                val entry4 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.addUserId(entry4, uid)
                }
                return
            }
            9 -> {
                val level = p1 as TrustLevel
                viewModel.setTrustLevel(level)
                return
            }
            10 -> {
                val updated = p1 as ContactEntry
                val entry5 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.saveEditedContact(entry5, updated)
                }
                return
            }
            11 -> {
                val it3 = p1 as Throwable
                viewModel.showUserIdActionError(it3)
                return
            }
            12 -> {
                val it4 = p1 as Throwable
                viewModel.showAddUserIdError(it4)
                return
            }
            13 -> {
                val it5 = p1 as String?
                val entry6 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.publishToKeyServer(entry6, it5)
                }
                return
            }
            14 -> {
                val row = p1 as CertificationRow
                // Choosing a row also sets certificationDetail to null, so detail loaded for the
                // previously selected row does not stay attached to the new one.
                viewModel.state.value = viewModel.state.value.copy(
                    selectedCertification = row,
                    certificationDetail = null
                )
                return
            }
            15 -> {
                val row2 = p1 as CertificationRow
                val cert = row2.certification
                // issuerFingerprint may be null. For example, a key id of 0x1F formats as
                // 000000000000001F, and a negative id prints as its 16-digit two's complement.
                val issuerFp = cert.issuerFingerprint
                // Without an issuer fingerprint, fall back to the 64-bit key id in hex
                val fingerprint2 = issuerFp
                    ?: String.format("%016X", cert.issuerKeyId)
                // issuerLookupId receives the fingerprint or hex id before the lookup starts,
                // while lookupIssuer still gets the raw, possibly null, issuerFp next to it.
                viewModel.state.value = viewModel.state.value.copy(
                    issuerLookupState = IntentShareHelper,
                    issuerLookupId = fingerprint2
                )
                viewModel.viewModelScope.launch {
                    viewModel.lookupIssuer(issuerFp, fingerprint2)
                }
                return
            }
            16 -> {
                val subkey = p1 as SubkeyInfo
                viewModel.selectSubkey(subkey)
                return
            }
            17 -> {
                val subkey2 = p1 as SubkeyInfo
                // This only records pendingSubkey; it opens no dialog and saves nothing.
                viewModel.state.value = viewModel.state.value.copy(
                    pendingSubkey = subkey2
                )
                return
            }
            18 -> {
                val subkey3 = p1 as SubkeyInfo
                // The state copy runs first, so any earlier subkeyDialogError is already cleared
                // when checkAlgorithmSupport runs.
                viewModel.state.value = viewModel.state.value.copy(
                    showSubkeyDialog = true,
                    dialogSubkey = subkey3,
                    subkeyDialogError = null
                )
                viewModel.checkAlgorithmSupport()
                return
            }
            19 -> {
                val uid2 = p1 as String
                // Kinds 19, 20 and 21 differ only in the UserIdAction they pass.
                viewModel.setUserIdAction(uid2, UserIdAction.MAKE_PRIMARY)
                return
            }
            20 -> {
                val uid3 = p1 as String
                viewModel.setUserIdAction(uid3, UserIdAction.REVOKE)
                return
            }
            21 -> {
                val uid4 = p1 as String
                viewModel.setUserIdAction(uid4, UserIdAction.REMOVE)
                return
            }
            22 -> {
                val fingerprint3 = p1 as String
                // With no loaded key, this kind does nothing and saves nothing.
                val entry7 = viewModel.state.value.key
                if (entry7 != null) {
                    val currentSubkeys = viewModel.state.value.legacyKeys
                    // The list is a copy, so state.value.legacyKeys itself is left unchanged; only
                    // the reordered copy goes to saveSubkeyOrder.
                    val list = ArrayList(currentSubkeys)
                    val targetIndex = list.indexOfFirst { it.entry.fingerprint == fingerprint3 }
                    // A fingerprint that matches no entry leaves the order untouched and triggers
                    // no save.
                    if (targetIndex >= 0) {
                        // Toggle the flag and reinsert the entry before the first unflagged one
                        val target = list.removeAt(targetIndex)
                        // Example: in [A*, B*, C, D], with * marking flagged entries, toggling B
                        // gives [A*, B, C, D] and toggling C gives [A*, B*, C*, D]. If no
                        // unflagged entry remains, the toggled entry goes to the end.
                        if (target.flag) {
                            val firstNonPrimaryIndex = list.indexOfFirst { !it.flag }
                            val targetPosition = if (firstNonPrimaryIndex >= 0) firstNonPrimaryIndex else list.size
                            list.add(targetPosition, target.copyWith(false))
                        } else {
                            val insertIndex = list.indexOfFirst { !it.flag }
                            val targetPosition = if (insertIndex >= 0) insertIndex else list.size
                            list.add(targetPosition, target.copyWith(true))
                        }
                        // The fingerprint is captured before launch, so the save targets the key
                        // that was loaded when the toggle happened.
                        val entryFingerprint = entry7.fingerprint
                        viewModel.viewModelScope.launch {
                            viewModel.saveSubkeyOrder(entryFingerprint, list)
                        }
                    }
                }
                return
            }
            23 -> {
                val strict = p1 as Boolean
                val keyEntry = viewModel.state.value.key ?: return
                val keyFingerprint = keyEntry.fingerprint
                // The preference is written only when settings are available, but fallbackStrict
                // in state is updated either way.
                val settings = SettingsLocator.current()
                if (settings != null) {
                    val prefKey = "fallback_strict_" + keyFingerprint
                    a_2.q(settings.prefs, prefKey, strict)
                }
                viewModel.state.value = viewModel.state.value.copy(
                    fallbackStrict = strict
                )
                return
            }
            24 -> {
                val it6 = p1 as String?
                val entry8 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.exportKey(entry8, it6)
                }
                return
            }
            25 -> {
                val page2 = p1 as Int
                viewModel.setPageIndex(page2)
                return
            }
            26 -> {
                // The Throwable may be null and is forwarded unchanged.
                val it7 = p1 as Throwable?
                viewModel.showAddSubkeyError(it7)
                return
            }
            else -> {
                // Any unlisted `$kind` lands here and applies a single SignedEdit, the same as
                // kind 1.
                val edit2 = p1 as SignedEdit
                val entry9 = viewModel.state.value.key ?: return
                viewModel.viewModelScope.launch {
                    viewModel.updateUserIds(entry9, listOf(edit2))
                }
                return
            }
        }
    }

}
