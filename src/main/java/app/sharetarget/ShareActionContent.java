package app.sharetarget;

import kotlin.Unit;

/**
 * Two button contents share one body. Variant 0 uses ViewModelAction code 1 and
 * firstButtonContent; any other variant uses code 2 and secondButtonContent.
 */
public final class ShareActionContent implements kotlin.jvm.functions.Function2 {
	public final int variant;
	public final ComposeViewModel viewModel;

	public ShareActionContent(ComposeViewModel composeViewModel, int i) {
		this.variant = i;
		this.viewModel = composeViewModel;
	}

	@Override
	public final Object invoke(final Object obj, final Object obj2) {
		switch (variant) {
			case 0: {
				final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				// If the low two bits of the second argument equal 2 and composer.getSkipping() returns
				// true, only composer.skipToGroupEnd() runs.
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				}
				else {
					composer.startReplaceGroup(519951590);
					ComposeViewModel composeViewModel = viewModel;
					boolean changed = composer.changedInstance(composeViewModel);
					Object rememberedValue = composer.rememberedValue();
					// The callback is rebuilt only when viewModel changed or nothing is remembered
					// yet. Otherwise the stored instance is reused.
					if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
						rememberedValue = new ViewModelAction(composeViewModel, 1);
						composer.updateRememberedValue(rememberedValue);
					}
					final kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) rememberedValue;
					composer.endReplaceGroup();
					app.compose.bridge.ComposeCalls.Button(callback, null, false, null, null, null, ComposableSingletons.firstButtonContent, composer, 805306368, 510);
				}
				return Unit.INSTANCE;
			}
			default: {
				final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				}
				else {
					composer.startReplaceGroup(519958471);
					ComposeViewModel composeViewModel = viewModel;
					boolean changed = composer.changedInstance(composeViewModel);
					Object rememberedValue = composer.rememberedValue();
					if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
						rememberedValue = new ViewModelAction(composeViewModel, 2);
						composer.updateRememberedValue(rememberedValue);
					}
					final kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) rememberedValue;
					composer.endReplaceGroup();
					app.compose.bridge.ComposeCalls.Button(callback, null, false, null, null, null, ComposableSingletons.secondButtonContent, composer, 805306368, 510);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
