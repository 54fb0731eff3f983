/*
 * Captures every argument of the sheet once and draws it again when invoked with a composer and an
 * integer. The captured values never change, so each redraw uses the same keys, selection, text,
 * timestamp and callbacks.
 */
package app.pgp.ui;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import lc.SignUiKt;
import kotlin.Unit;

/**
 * Holds every argument of SignUiKt.obleZaSheet so the sheet can be drawn again with the same
 * values.
 */
public final class KeyDialogState implements hb.e_2 {
	public final List keys;
	public final PGPKeyEntity selectedKey;
	public final hb.c_2 onKeySelected;
	public final hb.a_2 onDismiss;
	public final String text;
	public final hb.c_2 onTextChange;
	public final List items;
	/**
	 * Nullable, so the sheet can be given no timestamp.
	 */
	public final Long timestamp;
	public final hb.c_2 onTimestampChange;
	public final boolean enabled;
	public final boolean expanded;
	public final hb.a_2 onConfirm;
	/**
	 * Before forwarding, invoke ORs in bit 1 and passes the result through a2.d_2.a0. For example,
	 * a stored value of 6 is sent as a0(7).
	 */
	public final int changed;
	/**
	 * Passed to the sheet unchanged.
	 */
	public final int defaultFlags;

	public KeyDialogState(final List keys, final PGPKeyEntity selectedKey, final hb.c_2 onKeySelected, final hb.a_2 onDismiss, final String text, final hb.c_2 onTextChange, final List items, final Long timestamp, final hb.c_2 onTimestampChange, final boolean enabled, final boolean expanded, final hb.a_2 onConfirm, final int changed, final int defaultFlags) {
		this.keys = keys;
		this.selectedKey = selectedKey;
		this.onKeySelected = onKeySelected;
		this.onDismiss = onDismiss;
		this.text = text;
		this.onTextChange = onTextChange;
		this.items = items;
		this.timestamp = timestamp;
		this.onTimestampChange = onTimestampChange;
		this.enabled = enabled;
		this.expanded = expanded;
		this.onConfirm = onConfirm;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(final Object o, final Object o2) {
		final a2.p_2 composer = (a2.p_2)o;
		((Integer)o2).getClass();
		// The first invoke argument is cast to a2.p_2 and used as the composer.
		SignUiKt.obleZaSheet(this.keys, this.selectedKey, this.onKeySelected, this.onDismiss, this.text, this.onTextChange, this.items, this.timestamp, this.onTimestampChange, this.enabled, this.expanded, this.onConfirm, composer, a2.d_2.a0(this.changed | 1), this.defaultFlags);
		return Unit.INSTANCE;
	}
}
