package app.decrypt2;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

/**
 * Builds a confirm control for a signature dialog. It returns early when the flag test and
 * snapshot.B() allow. Otherwise it computes enabled from the text state and reuses or rebuilds a
 * remembered SignatureConfirmAction. It then passes that action, enabled and
 * VerifyResult.confirmLabel to w1.k4_2.n.
 */
public final class SignatureDialogContent implements tb.e_2 {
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
	public final a2.c1_2 textState;
	public final a2.c1_2 dialogState;
	public final a2.c1_2 resultState;
	public final a2.c1_2 state;

	public SignatureDialogContent(
			a2.c1_2 mutableState,
			a2.c1_2 mutableState2,
			a2.c1_2 mutableState3,
			a2.c1_2 mutableState4,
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
		a2.p_2 snapshot = (a2.p_2) obj;
		// Tests the low two bits of the int argument. For example, 6 & 3 = 2 leads to the B()
		// check, while 7 & 3 = 3 always goes on to build the control.
		if ((((Number) obj2).intValue() & 3) == 2) {
			if (snapshot.B()) {
				snapshot.O();
				return Unit.INSTANCE;
			}
		}

		// The text state must hold a String; "" gives false and "a" gives true.
		enabled = ((String) textState.getValue()).length() > 0;
		snapshot.U(359750152);
		// Uses | instead of ||, so all eleven calls run and none is skipped after an earlier true.
		boolean equal = snapshot.f(state) |
				snapshot.h(viewModel) |
				snapshot.h(activity) |
				snapshot.f(signData) |
				snapshot.f(subject) |
				snapshot.f(detail) |
				snapshot.f(signature) |
				snapshot.h(context) |
				snapshot.f(hint) |
				snapshot.f(summary) |
				snapshot.f(note);
		Object rememberedValue = snapshot.K();
		// A new SignatureConfirmAction is built and passed to e0 when any check returned true or
		// K() returned a2.l_2.a; otherwise the value from K() is reused.
		if (equal || rememberedValue == a2.l_2.a) {
			rememberedValue = new SignatureConfirmAction(dialogState, textState, state, resultState, context, activity, note, signData, subject, detail, signature, hint, summary, viewModel);
			snapshot.e0(rememberedValue);
		}
		tb.a_2 key = (tb.a_2) rememberedValue;
		snapshot.p(false);
		// The same key instance is passed on each pass until one of the checked inputs changes.
		w1.k4_2.n(key, null, enabled, null, null, null, VerifyResult.confirmLabel, snapshot, 805306368, 506);
		return Unit.INSTANCE;
	}
}
