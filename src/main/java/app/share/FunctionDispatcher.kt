/*
 * Routes a single argument to one of several handlers chosen by the integer kind fixed at
 * construction, casting the bound receiver and the argument to the types that branch expects. A
 * kind that does not match its receiver or argument fails with a ClassCastException. Kinds 0–3 and
 * 12–13 write user input into view-model state, and kinds 4–7 turn pairing JSON objects into typed
 * results. Kinds 8, 9 and 11 move focus between a host view and an embedded view. Kind 10
 * registers a change callback, 14 turns key events into text edits or editing commands, and the
 * remaining kinds hand a function to EncDecViewModel.
 */
package app.share

import android.view.FocusFinder
import android.view.KeyCharacterMap
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.adapter.FocusHostView
import app.backup.KeyEventWrapper
import app.backup.getModifierClass
import app.cardui.singletonListOf
import app.decrypt.KeyActionRunner
import app.decrypt2.EncDecViewModel
import app.editing.EditSession
import app.focus.FocusDirectionEvent
import app.focus.FocusResult
import app.focus.requestFocusTraversalPreviewImpl
import app.focus.toViewFocusDirection
import app.graphics.toAndroidRect
import app.interop.FocusHost
import app.interop.containsDescendant
import app.interop.currentlyFocusedRect
import app.interop.embeddedView
import app.node.requireOwner
import app.pairing.AcceptList
import app.pairing.FileItem
import app.pairing.ItemList
import app.pairing.PairInfo
import app.pairing.PairResult
import app.restore2.RestoreViewModel
import app.text.TextInput
import app.ui3.KeyInputHandler
import com.zaldavia.android.data.PGPKeyEntity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long

/** Bound function reference whose target is selected by [kind]. */
class FunctionDispatcher(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, @JvmField val kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Any?, Any?> {

    /**
     * MutableStateFlow.update may rerun its lambda when another writer wins the compare-and-set,
     * so each copy lambda below only builds a new value from its input.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The key and the NeedPassphrase phase are set in one atomic update, so an observer never
        // sees a chosen key without the phase change.
        0 -> (arg as PGPKeyEntity).let { key ->
            val receiver = this.receiver as ShareTargetViewModel
            receiver._state.update { value ->
                value.copy(phase = ShareAction.NeedPassphrase, selectedDecryptKey = key)
            }
        }

        // The whole passphrase is replaced on each call, with no trimming or checks.
        1 -> (arg as String).let { value ->
            val receiver = this.receiver as ShareTargetViewModel
            receiver._state.update { state ->
                state.copy(passphrase = value)
            }
        }

        2 -> (arg as String).let { pin ->
            val receiver = this.receiver as ShareTargetViewModel
            receiver._state.update { state ->
                state.copy(cardPin = pin)
            }
        }

        3 -> (arg as String).let { fp ->
            val receiver = this.receiver as ShareTargetViewModel
            receiver._state.update { state ->
                // Toggle the recipient in the selection
                val updated = state.selectedRecipients.toMutableSet()
                if (fp in updated) {
                    updated -= fp
                } else {
                    updated += fp
                }
                state.copy(selectedRecipients = updated)
            }
        }

        4 -> (arg as JsonObject).let { json ->
            val name = json["name"]?.jsonPrimitive?.contentOrNull.orEmpty()
            val app = json["app"]?.jsonPrimitive?.contentOrNull.orEmpty()
            // accepts stays null when the key is absent or not an array, and array elements that
            // are not primitives are dropped.
            val accepts = (json["accepts"] as? JsonArray)
                ?.mapNotNull { element -> (element as? JsonPrimitive)?.contentOrNull }
                ?.toSet()
            PairInfo(name, app, accepts)
        }

        5 -> (arg as JsonObject).let { json ->
            val array = json["accept"]!!.jsonArray
            AcceptList(array.map { element -> element.jsonPrimitive.int })
        }

        6 -> (arg as JsonObject).let { json ->
            val array = json["items"]!!.jsonArray
            // Each item needs id, kind and size, and a missing one throws; name falls back to an
            // empty string and fingerprint may stay null.
            ItemList(
                items = array.map { element ->
                    element.jsonObject.let { obj ->
                        FileItem(
                            id = obj["id"]!!.jsonPrimitive.int,
                            kind = obj["kind"]!!.jsonPrimitive.content,
                            name = obj["name"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                            fingerprint = obj["fingerprint"]?.jsonPrimitive?.contentOrNull,
                            sizeBytes = obj["size"]!!.jsonPrimitive.long
                        )
                    }
                }
            )
        }

        7 -> (arg as JsonObject).let {
            PairResult(
                itemId = it["id"]!!.jsonPrimitive.int,
                accepted = it["ok"]?.jsonPrimitive?.booleanOrNull ?: false,
                error = it["error"]?.jsonPrimitive?.contentOrNull,
            )
        }

        8 -> (arg as FocusDirectionEvent).let { event ->
            val direction = event.value
            val receiver = this.receiver as FocusHost
            val view = receiver.embeddedView()
            // Focus moving into the embedded view is only requested when that view holds no focus
            // yet; otherwise the move proceeds as Default.
            if (!view.isFocused && !view.hasFocus()) {
                val focusOwner = (receiver.requireOwner() as FocusHostView).focusOwner
                val hostView = receiver.requireOwner() as View
                // The traversal starts from the rectangle of the currently focused area, and a
                // failed request cancels the move.
                if (view.requestFocusTraversalPreviewImpl(direction.toViewFocusDirection(), currentlyFocusedRect(focusOwner, hostView, view))) {
                    FocusResult.Default
                } else {
                    FocusResult.Cancel
                }
            } else {
                FocusResult.Default
            }
        }

        9 -> (arg as FocusDirectionEvent).let { event ->
            val direction = event.value
            val receiver = this.receiver as FocusHost
            val view = receiver.embeddedView()
            // When the embedded view holds no focus, there is nothing to move out of.
            if (!view.hasFocus()) {
                FocusResult.Default
            } else {
                val focusOwner = (receiver.requireOwner() as FocusHostView).focusOwner
                val hostView = receiver.requireOwner() as View
                if (view !is ViewGroup) {
                    // A view with no children cannot pass focus inward, so focus goes back to the
                    // host, and check throws IllegalStateException if the host refuses.
                    check(hostView.requestFocus()) { "host view did not take focus" }
                    FocusResult.Default
                } else {
                    val focusedRect = currentlyFocusedRect(focusOwner, hostView, view)
                    // A direction with no view mapping falls back to FOCUS_DOWN.
                    val vf = direction.toViewFocusDirection() ?: View.FOCUS_DOWN
                    val finder = FocusFinder.getInstance()
                    val focusedChild = receiver.focusedChild
                    // The search starts from the focused child when one is known, and otherwise
                    // from the focused rectangle.
                    val next = if (focusedChild != null) {
                        finder.findNextFocus(hostView as ViewGroup, focusedChild, vf)
                    } else {
                        finder.findNextFocusFromRect(hostView as ViewGroup, focusedRect, vf)
                    }
                    // Keep focus inside the embedded view when the next target is one of its descendants
                    if (next != null && containsDescendant(view, next)) {
                        next.requestFocus(vf, focusedRect)
                        FocusResult.Cancel
                    } else {
                        check(hostView.requestFocus()) { "host view did not take focus" }
                        FocusResult.Default
                    }
                }
            }
        }

        10 -> (arg as () -> Unit).let { callback ->
            (this.receiver as FocusHostView).changeListeners.run {
                // A callback already in the list is not added again, so repeated registration
                // stays idempotent.
                if (!contains(callback)) {
                    add(callback)
                }
            }
            Unit
        }

        11 -> (arg as FocusDirectionEvent).let { event ->
            val receiver = this.receiver as FocusHostView
            // Direction values 7 and 8 return false without any search.
            if (event.value == 7 || event.value == 8) {
                false
            } else {
                // Every other direction must map to a view direction, or this throws.
                val vf = event.value.toViewFocusDirection() ?: throw IllegalStateException("Invalid focus direction")
                val previewRect = receiver.focusPreviewRect()?.toAndroidRect()
                val finder = FocusFinder.getInstance()
                // With no preview rectangle, the search starts from the view that currently holds
                // focus.
                val next = if (previewRect == null) {
                    finder.findNextFocus(receiver, receiver.findFocus(), vf)
                } else {
                    finder.findNextFocusFromRect(receiver, previewRect, vf)
                }
                // If no next view is found, the result is false.
                next?.requestFocusTraversalPreviewImpl(vf, previewRect) ?: false
            }
        }

        12 -> (arg as String).let { value ->
            val receiver = this.receiver as RestoreViewModel
            val uiState = receiver.uiState
            // Plain read-then-assign of uiState rather than the update used by
            // ShareTargetViewModel.
            uiState.value = uiState.value.copy(confirmInput = value)
        }

        13 -> (arg as String).let { value ->
            val receiver = this.receiver as RestoreViewModel
            val uiState = receiver.uiState
            uiState.value = uiState.value.copy(restoreCode = value)
        }

        14 -> (arg as KeyEventWrapper).let { wrapper ->
            val event = wrapper.event
            val receiver = this.receiver as KeyInputHandler
            with(receiver) {
                var handled = false
                // Printable key presses become text input, combined with a pending dead key if any
                val commitText = if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val unicodeChar = event.unicodeChar
                    // A combining accent is stored as pending and produces no text until the next
                    // printable key.
                    val codepoint = if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        deadKey.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        null
                    } else {
                        val pending = deadKey.pendingDeadChar
                        if (pending != null) {
                            deadKey.pendingDeadChar = null
                            // A pending accent followed by a letter is composed with getDeadChar;
                            // when no composed character exists (result 0) the plain character is
                            // used and the accent is dropped.
                            KeyCharacterMap.getDeadChar(pending, unicodeChar).takeIf { it != 0 } ?: unicodeChar
                        } else {
                            unicodeChar
                        }
                    }
                    codepoint?.let {
                        val text = StringBuilder().appendCodePoint(it).toString()
                        TextInput(text, 1)
                    }
                } else {
                    null
                }

                if (commitText != null) {
                    // Text for a read-only field produces no edit, and handled stays false.
                    if (editable) {
                        key(singletonListOf(commitText))
                        selectionState.cachedOffset = null
                        handled = true
                    }
                } else if (event.getModifierClass() == 2) {
                    // A result of 0 means no command is bound to this key.
                    val mod = modifiers.keypress(event)
                    if (mod != 0) {
                        // Commands of kind 1 only run when the field is editable
                        val mods = when (mod) {
                            in 1..17, in 26..43 -> 0
                            in 18..25, in 44..48 -> 1
                            else -> throw NullPointerException()
                        }
                        if (mods == 0 || editable) {
                            val consumed = Ref.BooleanRef()
                            // consumed starts as true, and the runner may clear it to report the
                            // key as not handled.
                            consumed.element = true
                            val runner = KeyActionRunner(mod, receiver, consumed)
                            val current = state
                            // The command edits an EditSession built from the current state,
                            // layout and selection, not the state itself.
                            val edits = EditSession(current, offsetMapping, textState.layoutResult(), selectionState)
                            runner.invoke(edits)
                            val sameSelection = edits.selection == current.selection
                            val currentText = edits.text
                            // onValueChange fires only when the text or the selection actually
                            // changed.
                            if (!sameSelection || currentText != current.text) {
                                onValueChange.invoke(current.copy(text = currentText, selection = edits.selection))
                            }
                            // A snapshot is forced after every command that runs, even one that
                            // changed nothing.
                            undoHistory?.forceSnapshot = true
                            handled = consumed.element
                        }
                    }
                }
                handled
            }
        }

        15 -> (arg as Function1<Any?, Any?>).let { action ->
            (this.receiver as EncDecViewModel).notifyUpgrade(action)
            Unit
        }

        else -> (arg as Function1<Any?, Any?>).let { action ->
            (this.receiver as EncDecViewModel).startOnboarding(action)
            Unit
        }
    }
}
