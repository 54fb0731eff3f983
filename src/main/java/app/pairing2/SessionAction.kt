/*
 * Runs one of two callbacks, chosen by mode, over eleven untyped slots. Mode 0 answers a received
 * pairing entry: once per entry it either records a skip and reports it to the session, or
 * launches the import on a coroutine scope. Mode 1 takes an OpenPGP card, finds the local public
 * key for the card's fingerprint, and returns a clear-text signature or an encrypted and signed
 * message as text. Each public constructor fixes the slot order its invoke branch casts back.
 */
package app.pairing2

import app.adapter.c1_2
import app.openpgp.card.CardException2
import app.openpgp.card.OpenPgpCard
import app.openpgp.card.OpenPgpCardHelper
import com.zaldavia.android.R
import common.buildPairingRecord
import common.getFormattedString
import app.batch.HapticFeedbackHelper
import k2.r_2
import app.keydetail.KeyActionContinuation
import app.pgp.ui.KeyLookupSelector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.pairing3.PairResult
import app.pairing3.PairingSession
import app.pgp.ArmorParser
import app.camera.UiHelpers
import app.sharetarget.ComposeViewModel
import app.sharetarget.KeyAction
import app.sharetarget.ProcessTextStringHandler

/**
 * Slots are read back with unchecked casts, so a value in the wrong slot fails with
 * ClassCastException only when invoked.
 */
class SessionAction private constructor(
    private val mode: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val data: Any?,
    private val text: Any?,
    private val list: Any?,
    private val format: Any?,
    private val fallbackMessage: Any?,
    private val keyMap: Any?
) : Function1<Any?, Any?> {

    /**
     * Positional mapping: activeState goes to data, resultState to text, session to list,
     * connector to format, haptics to fallbackMessage and callback to keyMap; invokeFirst relies
     * on exactly this order.
     */
    constructor(
        entry: ReceivedEntry,
        pendingEntries: r_2<Any?>,
        scope: CoroutineScope,
        records: c1_2<Any?>,
        session: PairingSession,
        connector: PairingConnector,
        haptics: HapticFeedbackHelper,
        callback: Function0<*>,
        activeState: c1_2<Any?>,
        resultState: c1_2<Any?>
    ) : this(0, entry, pendingEntries, scope, records, activeState, resultState, session, connector, haptics, callback)

    constructor(
        noKeyMessage: String,
        viewModel: ComposeViewModel,
        missingKeyMessage: String,
        action: KeyAction,
        pin: ByteArray,
        message: String,
        recipientIds: List<*>,
        unknownRecipientsFormat: String,
        noRecipientsMessage: String,
        keysById: LinkedHashMap<*, *>
    ) : this(1, noKeyMessage, viewModel, missingKeyMessage, action, pin, message, recipientIds, unknownRecipientsFormat, noRecipientsMessage, keysById)

    /**
     * The constructors set only 0 or 1; any nonzero mode would take the card branch.
     */
    override fun invoke(arg: Any?): Any? {
        return if (mode == 0) invokeFirst(arg) else invokeSecond(arg)
    }

    // Handles the user's answer for a received entry: skip it or start importing it.
    private fun invokeFirst(arg: Any?): Any? {
        val entry = first as ReceivedEntry
        val pendingEntries = second as r_2<Any?>
        val scope = third as CoroutineScope
        val records = fourth as c1_2<Any?>
        val session = list as PairingSession
        val connector = format as PairingConnector
        val haptics = fallbackMessage as HapticFeedbackHelper
        val callback = keyMap as Function0<*>
        val activeState = data as c1_2<Any?>
        val resultState = text as c1_2<Any?>
        val accepted = arg as Boolean
        // remove returns false when the entry was already handled, so a repeated answer for the
        // same entry does nothing.
        if (pendingEntries.remove(entry)) {
            val item = entry.item
            if (!accepted) {
                // The record list is replaced by a new list with one SKIPPED record appended, not
                // changed in place.
                records.value = (records.value as List<Any?>) + buildPairingRecord(item, entry.payload, PairStatus.SKIPPED, null)
                val result = PairResult(item.id, false, getFormattedString(R.string.pair_skipped_reason), true)
                scope.launch(block = KeyActionContinuation(12, session, result, null, false))
            } else {
                // The import runs in the launched coroutine; this call returns Unit right away
                // without waiting for it.
                scope.launch(block = KeyDetailsStrings(connector, item, entry, haptics, pendingEntries, callback, activeState, records, resultState, session, null))
            }
        }
        return Unit
    }

    // Signs, or encrypts and signs, the message with the key held on the card.
    private fun invokeSecond(arg: Any?): Any? {
        val noKeyMessage = first as String
        val viewModel = second as ComposeViewModel
        val missingKeyMessage = third as String
        val action = fourth as KeyAction
        val pin = data as ByteArray
        val message = text as String
        val recipientIds = list as List<*>
        val unknownRecipientsFormat = format as String
        val noRecipientsMessage = fallbackMessage as String
        val keysById = keyMap as LinkedHashMap<*, *>
        val session = arg as OpenPgpCard
        // The application is selected before reading its data; a card with no fingerprint fails
        // with noKeyMessage, and a fingerprint with no local key ring fails with
        // missingKeyMessage.
        session.selectApplication()
        val fingerprint = session.readApplicationData().fingerprint ?: throw CardException2(noKeyMessage, null)
        val ring = viewModel.keyRepository.findPublicKeyRing(fingerprint) ?: throw CardException2(missingKeyMessage, null)
        val pub = OpenPgpCardHelper.findPublicKey(ring, fingerprint)
        // Only SIGN takes the signing path; every other action encrypts to the resolved
        // recipients.
        return if (action == KeyAction.SIGN) {
            OpenPgpCardHelper.signClearText(session, pub, pin, message)
        } else {
            val resolvedRecipients = UiHelpers.resolveRecipients(recipientIds, KeyLookupSelector(keysById, 5), ProcessTextStringHandler(viewModel, 0), ProcessTextStringHandler(viewModel, 1))
            val notFound = resolvedRecipients.unresolved
            if (notFound.isNotEmpty()) {
                // For example two unknown ids, each rendered by the selector, are joined as "x, y"
                // and inserted into unknownRecipientsFormat.
                val s = notFound.joinToString(separator = ", ", transform = KeyLookupSelector(keysById, 6))
                throw IllegalStateException(String.format(unknownRecipientsFormat, s))
            } else if (resolvedRecipients.hasNoRecipients()) {
                throw IllegalStateException(noRecipientsMessage)
            } else {
                // The same charset encodes the message and decodes the encrypted bytes into the
                // returned string.
                val charset = pb.a_2.a
                val bytes = message.toByteArray(charset)
                val encrypted = ArmorParser.encryptAndSign(bytes, resolvedRecipients.recipients, null, null, session, pin, pub, null, true, null, null, resolvedRecipients.additionalKeys, null, null, null, false, 128652)
                String(encrypted, charset)
            }
        }
    }
}
