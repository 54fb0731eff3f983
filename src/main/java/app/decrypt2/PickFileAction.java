/*
 * Click handler that chooses between two callbacks from the current DecryptUiState. When
 * isCardMessage is set, it builds a SaveNoteAction from the captured view model, activity,
 * launchers, strings and context and hands it to onTrue; otherwise it just calls onFalse.
 */
package app.decrypt2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PickFileAction implements Function0 {
	/**
	 * Receives the SaveNoteAction; the action is not run here, only passed on.
	 */
	public final Function1 onTrue;
	public final Function0 onFalse;
	public final State state;
	public final DecryptViewModel viewModel;
	public final MainActivity activity;
	public final String keyId;
	public final MutableState fileLauncher;
	public final MutableState dirLauncher;
	public final String uri;
	public final String name;
	public final String path;
	public final Context context;
	public final String mimeType;

	public PickFileAction(
			Function1 function1,
			Function0 actionCallback,
			State stateHolder,
			DecryptViewModel decryptViewModel,
			MainActivity mainActivity,
			String str,
			MutableState mutableState,
			MutableState mutableState2,
			String str2,
			String str3,
			String str4,
			Context context,
			String str5) {
		this.onTrue = function1;
		this.onFalse = actionCallback;
		this.state = stateHolder;
		this.viewModel = decryptViewModel;
		this.activity = mainActivity;
		this.keyId = str;
		this.fileLauncher = mutableState;
		this.dirLauncher = mutableState2;
		this.uri = str2;
		this.name = str3;
		this.path = str4;
		this.context = context;
		this.mimeType = str5;
	}

	@Override
	public final Object invoke() {
		// state is read on each click rather than at construction, so the branch follows the
		// latest UI state.
		if (((DecryptUiState) this.state.getValue()).isCardMessage) {
			// The argument order differs from this class's constructor: the state holder goes
			// between fileLauncher and dirLauncher.
			SaveNoteAction saveNoteAction = new SaveNoteAction(this.viewModel, this.activity, this.keyId, this.fileLauncher, this.state, this.dirLauncher, this.uri, this.name, this.path, this.context, this.mimeType);
			this.onTrue.invoke(saveNoteAction);
		} else {
			this.onFalse.invoke();
		}
		return Unit.INSTANCE;
	}
}
