/*
 * Renders a progress view through a two-argument callback. Variants 0 and 1 call
 * BundleScreens.cancellableProgress with processed, total and the payload as a tb.a_2. Variant 2,
 * which only the label constructor sets, calls showSizeProgress with the payload as a String.
 */
package app.decrypt2;

import kotlin.Unit;

import app.encrypt.BundleScreens;

public final class PgpActionCallback implements tb.e_2 {

	public final int variant;
	public final long processed;
	public final long total;
	/**
	 * Its type depends on variant, so the callback constructor must not be given 2 as its last
	 * argument, or the String cast in invoke fails.
	 */
	public final Object payload;

	public PgpActionCallback(
			long j,
			long j2,
			tb.a_2 actionCallback,
			int i,
			int i2) {
		this.variant = i2;
		this.processed = j;
		this.total = j2;
		this.payload = actionCallback;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0:
				BundleScreens.cancellableProgress(this.processed, this.total, (tb.a_2) payload, (a2.p_2) obj, a2.d_2.a0(1));
				break;
			case 1:
				BundleScreens.cancellableProgress(this.processed, this.total, (tb.a_2) payload, (a2.p_2) obj, a2.d_2.a0(1));
				break;
			default:
				// The second argument is never read; the composition object always comes from the
				// first.
				BundleScreens.showSizeProgress((String) payload, this.processed, this.total, (a2.p_2) obj, a2.d_2.a0(1));
				break;
		}
		return Unit.INSTANCE;
	}

	public PgpActionCallback(String label, long j, long j2, int i) {
		this.variant = 2;
		this.payload = label;
		this.processed = j;
		this.total = j2;
	}
}
