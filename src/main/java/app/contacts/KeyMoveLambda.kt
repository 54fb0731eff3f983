/*
 * Puts three unrelated behaviors behind one Function1, chosen by kind, and casts four untyped
 * slots differently for each kind. Kind 0 adds the contacts list items to a LazyListScope. Kind 1
 * moves key pairs onto an OpenPGP card session, verifies them and returns a DeviceCards value. Any
 * other kind consumes the Result of that move for a KeyDetailViewModel. Each slot must hold the
 * type its kind casts to, otherwise invoke throws ClassCastException.
 */
package app.contacts

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.lifecycle.viewModelScope
import openpgp.card.CardLinkException
import openpgp.card.DeviceCards
import openpgp.card.KeyAlgorithm
import openpgp.card.OpenPgpCard
import openpgp.card.OpenPgpCardUtil
import openpgp.card.PgpKeyEncoding
import openpgp.card.ProtocolException
import openpgp.card.SlotKeyPair
import openpgp.card.WrongAdminPinException
import openpgp.card.WrongPinException
import app.keydetail.KeyDetailViewModel
import com.zaldavia.android.MainActivity
import kotlinx.coroutines.launch
import org.bouncycastle.openpgp.PGPPublicKeyRing

class KeyMoveLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val flag: Boolean,
    val kind: Int,
) : Function1<Any?, Any?> {
    // kind 0: contacts list content — first=ContactsUiState, second=contacts, third=withoutKeys, fourth=viewModel; flag replaces both lists with a single item
    constructor(s: ContactsUiState, isFirst: Boolean, contacts: ArrayList<ContactWithKeys>, noKeys: ArrayList<String>, vm: ContactsViewModel) :
        this(s, contacts, noKeys, vm, isFirst, 0)

    override fun invoke(p0: Any?): Any? = when (kind) { 0 -> {
        val s = first as ContactsUiState
        val contacts = second as ArrayList<ContactWithKeys>
        val withoutKeys = third as ArrayList<String>
        val viewModel = fourth as ContactsViewModel
        val scope = p0 as LazyListScope
        when {
            // The scan status item is added first whenever a bulk scan is active or finished,
            // whatever flag is, so it sits above either the empty state or the lists.
            s.bulkScanActive || s.bulkScanFinished -> {
                scope.item {
                    ScanStatusContent(state = s, viewModel = viewModel)
                }
            }
        }
        when {
            flag -> {
                scope.item { ContactsEmptyState(state = s) }
            }
            else -> {
                // Each header is added only when its own list is non-empty. For example, no
                // contacts with keys and two addresses without keys shows only the second header
                // and its two rows.
                if (contacts.isNotEmpty()) {
                    scope.item(content = ContactsButtons.ITEM_ENCRYPTED)
                    // Item keys are emails, and LazyList requires keys to be unique across all
                    // items, so no address may appear twice within or across the two lists.
                    scope.items(contacts, key = { it.email }) { contact ->
                        ContactRow(contact = contact)
                    }
                }
                when {
                    withoutKeys.isNotEmpty() -> {
                        scope.item(content = ContactsButtons.ITEM_OTHER)
                        scope.items(withoutKeys, key = { it }) { email ->
                            ContactRowWithoutKey(
                                email = email,
                                state = s,
                                viewModel = viewModel
                            )
                        }
                    }
                }
            }
        }
        Unit
    }
    1 -> {
        // Moves the chosen keys onto the security key and checks them afterwards.
        val oldPin = first as ByteArray
        val newPin = second as ByteArray
        val opri = third as PGPPublicKeyRing
        val pairs = fourth as List<SlotKeyPair>
        val session = p0 as OpenPgpCard
        // Example: slots SIG, DEC, SIG give a set of size 2 against 3 pairs, so the second require
        // throws IllegalArgumentException before any card call.
        require(pairs.isNotEmpty()) { "nothing to move" }
        require(pairs.map { it.slot }.toSet().size == pairs.size) { "one key per slot" }
        // Validate all pairs are movable before any card call.
        val destinations =
            pairs.associateWith { pair ->
                PgpKeyEncoding.classifyPublicKey(pair.publicKey) as? OpenPgpCardUtil.Movable
                    ?: throw ProtocolException("This security key cannot hold one of the chosen keys. Choose another key or slot.", null)
            }

        session.selectApplication()

        if (!flag) {
            // Refuse slots that already hold a different key.
            val card = session.applicationData
            for (pair in pairs) {
                val cardFp = when (pair.slot) {
                    OpenPgpCardUtil.Slot.SIG -> card.signatureFingerprint
                    OpenPgpCardUtil.Slot.DEC -> card.decryptionFingerprint
                    OpenPgpCardUtil.Slot.AUT -> card.authenticationFingerprint
                }
                // A null fingerprint means the slot is empty, and the move may go ahead. A slot
                // that already holds this same key also passes. The comparison ignores case
                // because both sides are hex strings.
                if (cardFp != null) {
                    val phoneFp = OpenPgpCardUtil.toGroupedString(pair.publicKey.fingerprint)
                    if (!cardFp.equals(phoneFp, ignoreCase = true)) {
                        throw CardLinkException("A chosen slot on this security key already holds another key", null)
                    }
                }
            }
        }

        // Both PINs are verified before any write. A WrongPinException on the 0x83 reference is
        // turned into WrongAdminPinException, keeping the remaining tries.
        session.verifyPin(0x82, newPin)
        try {
            session.verifyPin(0x83, oldPin)
        } catch (ex: WrongPinException) {
            throw WrongAdminPinException(ex.triesRemaining)
        }
        // Writes run in list order. getValue cannot fail here because every pair was mapped above.
        for (pair in pairs) {
            OpenPgpCardUtil.transferKeyToCard(session, pair, destinations.getValue(pair), preferModern = false)
        }

        // Verify after all writes
        for (pair in pairs) {
            if (OpenPgpCardUtil.verifyCardKey(session, pair, newPin, opri)) continue
            val dest = destinations.getValue(pair)
            // Only a CV25519 destination gets one retry: the 0x83 PIN is verified again, then the
            // key is rewritten with preferModern = true and checked once more. Any other failure,
            // or a failed retry, throws ProtocolException.
            val legacy = dest.kind == KeyAlgorithm.CV25519
            if (legacy) {
                try {
                    session.verifyPin(0x83, oldPin)
                } catch (ex: WrongPinException) {
                    throw WrongAdminPinException(ex.triesRemaining)
                }
                OpenPgpCardUtil.transferKeyToCard(session, pair, dest, preferModern = true)
                if (OpenPgpCardUtil.verifyCardKey(session, pair, newPin, opri)) continue
            }
            throw ProtocolException(
                "The security key did not pass the check after the keys were written, " +
                    "so nothing on this phone was changed. Do not rely on the keys on the security key.",
                null
            )
        }
        // Check that each slot now holds the key written to it.
        val cardAfter = session.applicationData
        for (pair in pairs) {
            val phoneFp = OpenPgpCardUtil.toGroupedString(pair.publicKey.fingerprint)
            val cardFp = when (pair.slot) {
                OpenPgpCardUtil.Slot.SIG -> cardAfter.signatureFingerprint
                OpenPgpCardUtil.Slot.DEC -> cardAfter.decryptionFingerprint
                OpenPgpCardUtil.Slot.AUT -> cardAfter.authenticationFingerprint
            }
            // An empty slot reads as null, which never equals phoneFp, so it fails this check too.
            if (!phoneFp.equals(cardFp, ignoreCase = true)) {
                throw ProtocolException(
                    "The security key did not pass the check after the keys were written, " +
                        "so nothing on this phone was changed. Do not rely on the keys on the security key.",
                    null
                )
            }
        }
        // The result pairs the card's info with each moved key's grouped fingerprint, in the same
        // order as pairs.
        DeviceCards(session.cardInfo, pairs.map { OpenPgpCardUtil.toGroupedString(it.publicKey.fingerprint) })
    }
    else -> {
        val act = first as MainActivity
        val pin = second as ByteArray
        val oldAdminPin = third as ByteArray
        val vm = fourth as KeyDetailViewModel
        val moveResult = p0 as Result<DeviceCards>
        // Clearing the activity's pending callback first means it no longer refers to this
        // handler.
        act.pendingProvisionCallback = null
        // Clear the PIN buffers now that the card call is done.
        pin.fill(0)
        oldAdminPin.fill(0)
        // With no key loaded, the result is dropped after the PIN buffers are cleared.
        val card = vm.uiState.value.key
        if (card != null) {
            val err = moveResult.exceptionOrNull()
            if (err == null) {
                // On success, the DeviceCards value and flag go to onKeysMovedToCard inside
                // viewModelScope, so that work is cancelled if the view model is cleared.
                val movable = moveResult.getOrNull() as DeviceCards
                vm.viewModelScope.launch {
                    vm.onKeysMovedToCard(card, movable, flag)
                }
            } else {
                // On failure, the described error is shown through expiryError and detailMode is
                // reset to null.
                vm.uiState.value = vm.uiState.value.copy(
                    expiryError = KeyDetailViewModel.describeError(err),
                    detailMode = null
                )
            }
        }
        Unit
    }
    }
}
