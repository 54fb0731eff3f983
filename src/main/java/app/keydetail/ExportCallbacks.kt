/*
 * Packs the arguments for two different callbacks into one three-argument function object, and
 * kind decides which fields invoke reads and how it casts them. Each constructor fixes kind
 * together with the concrete types behind payload, extra and dialogState, so a mismatch there
 * surfaces as a ClassCastException inside invoke. Kind 0 reads the current MainUiState and either
 * builds a HardwareKeyAction or calls performKeyAction. Kind 1 wraps its arguments in a PinPrompt
 * and stores that in dialogState.
 */
package app.keydetail

import androidx.compose.runtime.MutableState
import com.zaldavia.android.MainActivity
import com.zaldavia.android.data.PGPKeyEntity
import model.ActionReason

class ExportCallbacks : Function3<Any?, Any?, Any?, Unit> {
	val kind: Int
	val payload: Any
	val viewModel: MainViewModel
	val activity: MainActivity
	val title: String
	val message: String
	val extra: Any
	/**
	 * Typed with a star projection because kind 0 stores a MainUiState state and kind 1 stores a
	 * PinPrompt? state here; invoke casts it back per kind.
	 */
	val dialogState: MutableState<*>

	constructor(
		payload: PGPKeyEntity,
		viewModel: MainViewModel,
		activity: MainActivity,
		title: String,
		message: String,
		extra: String,
		dialogState: MutableState<PinPrompt?>,
	) {
		kind = 1
		this.payload = payload
		this.viewModel = viewModel
		this.activity = activity
		this.title = title
		this.message = message
		this.extra = extra
		this.dialogState = dialogState
	}

	constructor(
		payload: KeyReference,
		viewModel: MainViewModel,
		dialogState: MutableState<MainUiState>,
		activity: MainActivity,
		title: String,
		message: String,
		extra: MutableState<HardwareKeyAction?>,
	) {
		kind = 0
		this.payload = payload
		this.viewModel = viewModel
		this.dialogState = dialogState
		this.activity = activity
		this.title = title
		this.message = message
		this.extra = extra
	}

	@Suppress("UNCHECKED_CAST")
	override operator fun invoke(p0: Any?, p1: Any?, p2: Any?) {
		when (kind) {
			0 -> {
				val key = payload as KeyReference
				val pendingAction = extra as MutableState<HardwareKeyAction?>
				val reason = p0 as ActionReason
				val firstValue = p1 as String?
				val secondValue = p2 as String?
				val hardwareKeyEnabled = (dialogState.value as MainUiState).hardwareKeyEnabled
				// With hardware keys off, the action targets the view model's current activeKey
				// rather than payload, and is dropped when activeKey is null.
				if (hardwareKeyEnabled) {
					val id = key.id
					val action = HardwareKeyAction(secondValue, viewModel, reason, firstValue, id, activity, title, dialogState, message)
					// Either wait for the user to confirm or run right away
					if ((dialogState.value as MainUiState).requiresUserConfirmation) {
						pendingAction.value = action
					} else {
						action.invoke()
					}
				} else {
					val activeKey = viewModel.uiState.value.activeKey
					if (activeKey != null) {
						viewModel.performKeyAction(activeKey.id, reason, firstValue, secondValue, false)
					}
				}
			}
			else -> {
				val key = payload as PGPKeyEntity
				val extraValue = extra as String
				// p0 may be null because it is cast to Long?, while p1 and p2 must be a non-null
				// String and Boolean or the casts throw.
				val serial = p0 as Long?
				val pin = p1 as String
				val confirmed = p2 as Boolean
				val prompt = PinPrompt(
					serial,
					confirmed,
					true,
					PinEntryAction(key, viewModel, confirmed, activity, title, message, serial, pin, extraValue),
				)
				(dialogState as MutableState<PinPrompt?>).value = prompt
			}
		}
	}
}
