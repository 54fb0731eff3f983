/*
 * Two-argument content lambda that emits a button bound to a remembered ComposeViewModel action,
 * choosing by variant. Variant 0 uses ViewModelAction code 1 with
 * ComposableSingletons.firstButtonContent. Any other variant uses code 2 with secondButtonContent.
 * Each branch opens a group with its own key through composer.U and closes it with
 * composer.p(false) before the button call.
 */
package app.sharetarget;

import kotlin.Unit;

public final class ShareActionContent implements hb.e_2 {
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
				final a2.p_2 composer = (a2.p_2) obj;
				// Low changed bits equal to 2 while composer.B is true take the composer.O path,
				// and no button is emitted.
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.B()) {
					composer.O();
				}
				else {
					composer.U(519951590);
					ComposeViewModel composeViewModel = viewModel;
					boolean changed = composer.h(composeViewModel);
					Object rememberedValue = composer.K();
					// A new ViewModelAction is built and stored with composer.e0 only when
					// composer.h reports a change or the cached value is a2.l_2.a. Otherwise the
					// earlier callback object is reused across recompositions.
					if (changed || rememberedValue == a2.l_2.a) {
						rememberedValue = new ViewModelAction(composeViewModel, 1);
						composer.e0(rememberedValue);
					}
					final hb.a_2 callback = (hb.a_2) rememberedValue;
					composer.p(false);
					w1.m4_2.n(callback, null, false, null, null, null, ComposableSingletons.firstButtonContent, composer, 805306368, 510);
				}
				return Unit.INSTANCE;
			}
			default: {
				final a2.p_2 composer = (a2.p_2) obj;
				if ((((Number) obj2).intValue() & 0x3) == 0x2 && composer.B()) {
					composer.O();
				}
				else {
					composer.U(519958471);
					ComposeViewModel composeViewModel = viewModel;
					boolean changed = composer.h(composeViewModel);
					Object rememberedValue = composer.K();
					// Same caching rule as variant 0, but the rebuilt action carries code 2.
					if (changed || rememberedValue == a2.l_2.a) {
						rememberedValue = new ViewModelAction(composeViewModel, 2);
						composer.e0(rememberedValue);
					}
					final hb.a_2 callback = (hb.a_2) rememberedValue;
					composer.p(false);
					w1.m4_2.n(callback, null, false, null, null, null, ComposableSingletons.secondButtonContent, composer, 805306368, 510);
				}
				return Unit.INSTANCE;
			}
		}
	}
}
