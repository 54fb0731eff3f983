package app.sharetarget;

import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.Pair;
import kotlin.Unit;
import app.cards.ui.CardScreens;
import support.ListHelpers;

import java.util.ArrayList;

public final class ShowDialogAction implements kotlin.jvm.functions.Function0 {
	public final int variant;
	public final ShareTargetViewModel viewModel;
	public final androidx.compose.runtime.MutableState state;
	public final androidx.compose.runtime.MutableState result;

	public ShowDialogAction(ShareTargetViewModel shareTargetViewModel, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, int i) {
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
				final androidx.compose.runtime.MutableState mutableState = this.result;
				final androidx.compose.runtime.State composeState = this.state;
				final ShareTargetViewModel viewModel = this.viewModel;
				final androidx.compose.runtime.ProvidableCompositionLocal localKeyStore = ShareTargetScreensKt.LocalKeyStore;
				// Variant 0 considers only signingKey. If the list is non-empty, it is stored with
				// ProcessTextAction code 11; if it is empty, resetAction runs instead.
				final ArrayList copyToArrayList = ListHelpers.copyToArrayList(CardScreens.singletonListOf(((ShareTargetUiState) composeState.getValue()).signingKey));
				if (!copyToArrayList.isEmpty()) {
					mutableState.setValue(new Pair(copyToArrayList, new ProcessTextAction(viewModel, 11)));
					return unit;
				}
				else {
					viewModel.resetAction();
					return unit;
				}
			}
			default: {
				final androidx.compose.runtime.MutableState mutableState2 = this.result;
				final androidx.compose.runtime.State composeState2 = this.state;
				final ShareTargetViewModel viewModel2 = this.viewModel;
				final androidx.compose.runtime.ProvidableCompositionLocal localKeyStore2 = ShareTargetScreensKt.LocalKeyStore;
				// Selected recipients in availableRecipients order, followed by signingKey. Unlike
				// FilterKeysAction, this path does not check signingEnabled.
				final Iterable availableRecipients = ((ShareTargetUiState) composeState2.getValue()).availableRecipients;
				final ArrayList list = new ArrayList<>();
				for (final Object next : availableRecipients) {
					if (((ShareTargetUiState) composeState2.getValue()).selectedRecipients.contains(((PGPKeyEntity) next).getFingerprint())) {
						list.add(next);
					}
				}
				final ArrayList copyToArrayList2 = ListHelpers.copyToArrayList(kotlin.collections.CollectionsKt.plus(list, kotlin.collections.CollectionsKt.listOfNotNull(((ShareTargetUiState) composeState2.getValue()).signingKey)));
				// A non-empty list is stored with ProcessTextAction code 10. An empty one calls
				// processInput with signRequested.
				if (!copyToArrayList2.isEmpty()) {
					mutableState2.setValue(new Pair(copyToArrayList2, new ProcessTextAction(viewModel2, 10)));
					return unit;
				}
				else {
					viewModel2.processInput(viewModel2.signRequested);
					return unit;
				}
			}
		}
	}
}
