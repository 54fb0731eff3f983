/*
 * Zero-argument callback that builds the key list for the next step from the ProcessTextUiState
 * held in state. Variant 0 takes the available recipients whose fingerprints are selected, plus
 * the signing key when signing is enabled. Any other variant takes only the signing key. An empty
 * list calls viewModel.validateAndProceed; a non-empty one is stored in result.
 */
package app.sharetarget;

import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.Unit;
import app.cards.ui.CardScreens;
import support.ListHelpers;

import java.util.ArrayList;

public final class FilterKeysAction implements hb.a_2 {
	public final int variant;
	public final ComposeViewModel viewModel;
	public final a2.c1_2 state;
	public final a2.c1_2 result;

	public FilterKeysAction(ComposeViewModel composeViewModel, a2.c1_2 mutableState, a2.c1_2 mutableState2, int i) {
		this.variant = i;
		this.viewModel = composeViewModel;
		this.state = mutableState;
		this.result = mutableState2;
	}

	@Override
	public final Object invoke() {
		switch (variant) {
			case 0: {
				final a2.u2_2 state = this.state;
				final Iterable availableRecipients = ((ProcessTextUiState) state.getValue()).availableRecipients;
				final ArrayList list = new ArrayList<>();
				// state.getValue is read again for each recipient, and the kept entries stay in
				// availableRecipients order.
				for (final Object next : availableRecipients) {
					if (((ProcessTextUiState) state.getValue()).selectedRecipients
							.contains(((PGPKeyEntity) next).getFingerprint())) {
						list.add(next);
					}
				}
				final PGPKeyEntity signingKey = ((ProcessTextUiState) state.getValue()).signingKey;
				// The signing key is replaced by null when it is absent or signingEnabled is
				// false. That value goes through ua.m_2.z, and the outcome is joined to the
				// recipient list by ua.l_2.f0 before the list is copied.
				final ArrayList copyToArrayList = ListHelpers.copyToArrayList(ua.l_2.f0(list,
						ua.m_2.z(signingKey == null || !((ProcessTextUiState) state.getValue()).signingEnabled ? null : signingKey)));
				if (copyToArrayList.isEmpty()) {
					this.viewModel.validateAndProceed();
				}
				else {
					this.result.setValue(copyToArrayList);
				}
				return Unit.INSTANCE;
			}
			default: {
				// This branch ignores recipients and signingEnabled and wraps only signingKey
				// before copying it.
				final ArrayList copyToArrayList2 = ListHelpers.copyToArrayList(CardScreens.singletonListOf(((ProcessTextUiState) this.state.getValue()).signingKey));
				if (copyToArrayList2.isEmpty()) {
					this.viewModel.validateAndProceed();
				}
				else {
					this.result.setValue(copyToArrayList2);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
