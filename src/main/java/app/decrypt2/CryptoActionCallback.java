/*
 * Renders one of two list views through a two-argument callback. Variant 0 calls
 * BundleScreens.showFilteredKeys; any other variant calls ComposeSheetsKt.ContactSearchList. Both
 * receive the stored list, name, action and onDismiss, plus the first argument cast to a2.p_2.
 */
package app.decrypt2;

import java.util.List;

import kotlin.Unit;

import app.pairing2.ComposeSheetsKt;
import app.encrypt.BundleScreens;

public final class CryptoActionCallback implements tb.e_2 {

	public final int variant;
	public final tb.a_2 onDismiss;
	public final String name;
	public final tb.c_2 action;
	public final List list;

	public CryptoActionCallback(List contacts, String name, tb.c_2 action, tb.a_2 onDismiss, int i, int i2) {
		this.variant = i2;
		this.list = contacts;
		this.name = name;
		this.action = action;
		this.onDismiss = onDismiss;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.variant) {
			case 0:
				BundleScreens.showFilteredKeys(list, name, action, onDismiss, (a2.p_2) obj, a2.d_2.a0(3073));
				break;
			default:
				ComposeSheetsKt.ContactSearchList(list, name, action, onDismiss, (a2.p_2) obj, a2.d_2.a0(1));
				break;
		}
		// The second argument is never read, and every call returns Unit.
		return Unit.INSTANCE;
	}
}
