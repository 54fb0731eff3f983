package app.decrypt2;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

public final class SignatureDialogContent implements kotlin.jvm.functions.Function2 {
	public final MainActivity activity;
	public final String signData;
	public final String subject;
	public final Context context;

	public final DecryptViewModel viewModel;
	public final String detail;
	public final String signature;
	public final String hint;
	public final String summary;
	public final String note;
	public final androidx.compose.runtime.MutableState textState;
	public final androidx.compose.runtime.MutableState dialogState;
	public final androidx.compose.runtime.MutableState resultState;
	public final androidx.compose.runtime.MutableState state;

	public SignatureDialogContent(
			androidx.compose.runtime.MutableState mutableState,
			androidx.compose.runtime.MutableState mutableState2,
			androidx.compose.runtime.MutableState mutableState3,
			androidx.compose.runtime.MutableState mutableState4,
			Context context,
			MainActivity activity,
			String signData,
			String str2,
			String str3,
			String signature,
			String str5,
			String str6,
			String str7,
			DecryptViewModel viewModel) {
		this.viewModel = viewModel;
		this.activity = activity;
		this.signData = signData;
		subject = str2;
		detail = str3;
		this.signature = signature;
		this.context = context;
		hint = str5;
		summary = str6;
		note = str7;
		textState = mutableState2;
		dialogState = mutableState3;
		resultState = mutableState4;
		state = mutableState;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		boolean enabled;
		androidx.compose.runtime.Composer snapshot = (androidx.compose.runtime.Composer) obj;
		// If the low two flag bits equal 2 and B() reports true, the call returns after O(), and
		// nothing below runs.
		if ((((Number) obj2).intValue() & 3) == 2) {
			if (snapshot.getSkipping()) {
				snapshot.skipToGroupEnd();
				return Unit.INSTANCE;
			}
		}

		// Confirm is enabled only for non-empty text, so textState must hold a non-null String.
		enabled = ((String) textState.getValue()).length() > 0;
		snapshot.startReplaceGroup(359750152);
		// The non-short-circuit | makes every f and h call run on each pass. The confirm action is
		// rebuilt when any call returns true or nothing is stored yet.
		boolean equal = snapshot.changed(state) |
				snapshot.changedInstance(viewModel) |
				snapshot.changedInstance(activity) |
				snapshot.changed(signData) |
				snapshot.changed(subject) |
				snapshot.changed(detail) |
				snapshot.changed(signature) |
				snapshot.changedInstance(context) |
				snapshot.changed(hint) |
				snapshot.changed(summary) |
				snapshot.changed(note);
		Object rememberedValue = snapshot.rememberedValue();
		if (equal || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
			rememberedValue = new SignatureConfirmAction(dialogState, textState, state, resultState, context, activity, note, signData, subject, detail, signature, hint, summary, viewModel);
			snapshot.updateRememberedValue(rememberedValue);
		}
		kotlin.jvm.functions.Function0 key = (kotlin.jvm.functions.Function0) rememberedValue;
		snapshot.endReplaceGroup();
		app.compose.bridge.ComposeCalls.Button(key, null, enabled, null, null, null, VerifyResult.confirmLabel, snapshot, 805306368, 506);
		return Unit.INSTANCE;
	}
}
