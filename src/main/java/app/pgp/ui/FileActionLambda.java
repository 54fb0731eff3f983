/*
 * Deferred content call carrying an icon or a Modifier2, a text, a long value and a flag word.
 * Variant 0 calls PgpKeyUi.IconLabel, variant 1 calls KeyDetailUtils.IconLabelRow, and any other
 * variant calls CardOps.Label, each with the cast target and the a2.p_2 argument; every call then
 * returns Unit.
 */
package app.pgp.ui;

import app.adapter.ComposerUtils;
import app.graphics.ImageVectorHolder;
import app.pgp.ui2.PgpKeyUi;
import app.keydetail.KeyDetailUtils;
import app.keys.Modifier2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import support.CardOps;

public final class FileActionLambda implements Function2 {
	public final int variant;
	public final long value;
	public final Object target;
	public final String text;
	public final int changed;

	/**
	 * This constructor fixes variant 2, so target holds a Modifier2 and invoke takes the
	 * CardOps.Label branch.
	 */
	public FileActionLambda(long value, Modifier2 modifier, String text, int changed) {
		this.variant = 2;
		this.value = value;
		this.target = modifier;
		this.text = text;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0: {
				ImageVectorHolder icon = (ImageVectorHolder) this.target;
				a2.p_2 composer = (a2.p_2) obj;
				// The stored flags get their lowest bit set before conversion, so changed 4
				// becomes 5 and changed 5 stays 5.
				int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
				PgpKeyUi.IconLabel(icon, this.text, this.value, composer, flags);
				break;
			}
			case 1: {
				ImageVectorHolder icon = (ImageVectorHolder) this.target;
				a2.p_2 composer = (a2.p_2) obj;
				int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
				KeyDetailUtils.IconLabelRow(icon, this.text, this.value, composer, flags);
				break;
			}
			default: {
				Modifier2 modifier = (Modifier2) this.target;
				a2.p_2 composer = (a2.p_2) obj;
				int flags = ComposerUtils.updateChangedFlags(this.changed | 1);
				CardOps.Label(this.value, modifier, this.text, composer, flags);
				break;
			}
		}

		return Unit.INSTANCE;
	}

	/**
	 * Variants 0 and 1 need an ImageVectorHolder target. Passing 2 or more here would make invoke
	 * cast the icon to Modifier2 and throw.
	 */
	public FileActionLambda(ImageVectorHolder icon, String text, long value, int changed, int variant) {
		this.variant = variant;
		this.target = icon;
		this.text = text;
		this.value = value;
		this.changed = changed;
	}
}
