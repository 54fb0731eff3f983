/*
 * Zero-argument callback that reads a ShareTargetUiState from state and, when that yields keys,
 * stores a Pair of those keys and a new ProcessTextAction into result. Variant 0 uses only the
 * signing key with ProcessTextAction code 11, and calls viewModel.resetAction when the list is
 * empty. Any other variant uses the selected recipients plus the signing key with code 10, and
 * falls back to processInput(signRequested).
 */
package app.sharetarget;

import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.Pair;
import kotlin.Unit;
import app.cards.ui.CardScreens;
import support.ListHelpers;

import java.util.ArrayList;

public final class ShowDialogAction implements hb.a_2 {
	public final int variant;
	public final ShareTargetViewModel viewModel;
	public final a2.c1_2 state;
	public final a2.c1_2 result;

	public ShowDialogAction(ShareTargetViewModel shareTargetViewModel, a2.c1_2 mutableState, a2.c1_2 mutableState2, int i) {
		this.variant = i;
		this.viewModel = shareTargetViewModel;
		this.state = mutableState;
		this.result = mutableState2;
	}

	@Override
	public final Object invoke() {
		Unit unit = Unit.INSTANCE;
		switch (variant) {
			case 0: {
				final a2.c1_2 mutableState = this.result;
				final a2.u2_2 composeState = this.state;
				final ShareTargetViewModel viewModel = this.viewModel;
				final a2.a0_2 localKeyStore = ShareTargetScreensKt.LocalKeyStore;
				final ArrayList copyToArrayList = ListHelpers.copyToArrayList(CardScreens.singletonListOf(((ShareTargetUiState) composeState.getValue()).signingKey));
				if (!copyToArrayList.isEmpty()) {
					// The paired action is created fresh on each invocation and carries viewModel
					// with code 11.
					mutableState.setValue(new Pair(copyToArrayList, new ProcessTextAction(viewModel, 11)));
					return unit;
				}
				else {
					viewModel.resetAction();
					return unit;
				}
			}
			default: {
				final a2.c1_2 mutableState2 = this.result;
				final a2.u2_2 composeState2 = this.state;
				final ShareTargetViewModel viewModel2 = this.viewModel;
				final a2.a0_2 localKeyStore2 = ShareTargetScreensKt.LocalKeyStore;
				final Iterable availableRecipients = ((ShareTargetUiState) composeState2.getValue()).availableRecipients;
				final ArrayList list = new ArrayList<>();
				// Recipients keep their availableRecipients order and are kept only when
				// selectedRecipients contains their fingerprint. state is read again for each one.
				for (final Object next : availableRecipients) {
					if (((ShareTargetUiState) composeState2.getValue()).selectedRecipients.contains(((PGPKeyEntity) next).getFingerprint())) {
						list.add(next);
					}
				}
				// The signing key is passed to ua.m_2.z with no other check here, and the outcome
				// is joined to the filtered recipients by ua.l_2.f0.
				final ArrayList copyToArrayList2 = ListHelpers.copyToArrayList(ua.l_2.f0(list, ua.m_2.z(((ShareTargetUiState) composeState2.getValue()).signingKey)));
				if (!copyToArrayList2.isEmpty()) {
					mutableState2.setValue(new Pair(copyToArrayList2, new ProcessTextAction(viewModel2, 10)));
					return unit;
				}
				else {
					// With no keys to show, the input is processed directly, passing the view
					// model's own signRequested value.
					viewModel2.processInput(viewModel2.signRequested);
					return unit;
				}
			}
		}
	}
}
