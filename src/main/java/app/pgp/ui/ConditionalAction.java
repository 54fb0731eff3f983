/*
 * Click action that reads the current DecryptUiState and then either hands a newly built
 * SaveFileTask to onNeedUnlock or runs onElse. The state is read when invoke runs, not when the
 * object is built, so the branch follows the latest value of stateFlow. All other constructor
 * values go straight into the task.
 */
package app.pgp.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalAction implements Function0 {
	
	public final Function1 onNeedUnlock;
	
	public final Function0 onElse;
	
	public final State stateFlow;
	
	public final CryptoViewModel model;
	
	public final MainActivity activity;
	
	public final String keyName;
	
	public final MutableState keyState;
	
	public final MutableState selectedState;
	
	public final String title;
	
	public final String subtitle;
	
	public final String hint;
	
	public final Context context;
	
	public final String tag;
	
	public ConditionalAction(Function1 function1, Function0 action, State stateFlow, CryptoViewModel model, MainActivity activity, String keyName, MutableState keyState, MutableState selectedState, String title, String subtitle, String hint, Context context, String tag) {
		this.onNeedUnlock = function1;
		this.onElse = action;
		this.stateFlow = stateFlow;
		this.model = model;
		this.activity = activity;
		this.keyName = keyName;
		this.keyState = keyState;
		this.selectedState = selectedState;
		this.title = title;
		this.subtitle = subtitle;
		this.hint = hint;
		this.context = context;
		this.tag = tag;
	}
	
	@Override
	public final Object invoke() {
		DecryptUiState uiState = (DecryptUiState) this.stateFlow.getValue();
		// Only card messages go through onNeedUnlock. The task is passed in rather than run, so
		// the callee decides whether and when it runs. The cast fails if stateFlow does not hold a
		// DecryptUiState.
		if(uiState.isCardMessage) {
			SaveFileTask task = new SaveFileTask(model, activity, keyName, keyState, stateFlow, selectedState, title, subtitle, hint, context, tag);
			onNeedUnlock.invoke(task);
		} else {
			onElse.invoke();
		}
		return Unit.INSTANCE;
	}
}
