/*
 * Replays a MiscUtils.showObleZaSheet call from fourteen stored values when Compose invokes it
 * with a Composer and an Integer. Every captured value is passed back unchanged except flags,
 * which goes through a2.d_2.a0 after its low bit is set.
 */
package app.decrypt2;

import androidx.compose.runtime.Composer;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util.MiscUtils;

/**
 * Captures every argument of showObleZaSheet so the sheet can be recomposed with the same
 * inputs.
 */
public final class KeySelectDialogLambda implements Function2 {
	public final List keys;
	public final PGPKeyEntity key;
	public final Function1 onSelect;
	public final Function0 onDismiss;
	public final String title;
	public final Function1 onConfirm;
	public final List items;
	public final Long id;
	public final Function1 onChange;
	public final boolean enabled;
	public final boolean expanded;
	public final Function0 onClick;
	public final int flags;
	public final int count;

	public KeySelectDialogLambda(List list, PGPKeyEntity pgpKeyEntity, Function1 function1, Function0 actionCallback, String str, Function1 function12, List list2, Long l, Function1 function13, boolean z, boolean z2, Function0 actionCallback2, int i, int i2) {
		this.keys = list;
		this.key = pgpKeyEntity;
		this.onSelect = function1;
		this.onDismiss = actionCallback;
		this.title = str;
		this.onConfirm = function12;
		this.items = list2;
		this.id = l;
		this.onChange = function13;
		this.enabled = z;
		this.expanded = z2;
		this.onClick = actionCallback2;
		this.flags = i;
		this.count = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).getClass();
		// OR-ing 1 into flags sets its lowest bit before a2.d_2.a0 sees it: for flags 6 the
		// argument is 7, and for 7 it stays 7. count is passed through as given.
		int iAdjustFlags = a2.d_2.a0(this.flags | 1);
		MiscUtils.showObleZaSheet(this.keys, this.key, this.onSelect, this.onDismiss, this.title, this.onConfirm, this.items, this.id, this.onChange, this.enabled, this.expanded, this.onClick, composer, iAdjustFlags, this.count);
		return Unit.INSTANCE;
	}
}
