/*
 * Composable content lambda: when Compose runs it, it emits a call to w1.v_2.b with a cached
 * lambda and a TopBarContent child built from the shared model and state. The kind picks which
 * cached lambda and which TopBarContent kind are used.
 */
package app.pgp.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeContentLambda implements Function2 {
	
	public final int kind;
	
	public final CryptoViewModel model;
	
	public final State state;
	
	public ComposeContentLambda(CryptoViewModel model, MutableState mutableState, int kind) {
		this.kind = kind;
		this.model = model;
		this.state = mutableState;
	}

	@Override
	public final Object invoke(Object value, Object value2) {
		switch(kind) {
			case 0:
				Composer composer0 = (Composer) value;
				int int0 = ((Number) value2).intValue();
		    
				// This is the usual Compose skip check. The body is skipped only when the low two
				// change bits equal 2 and the composer reports that it may skip; in every other
				// case the content is emitted.
				if((int0 & 3) != 2 || !composer0.getSkipping()) {
			    i2.b_2 lambda0 = ComposableSingletons.cachedLambda62;
			    w1.v_2.b(lambda0, null, null, i2.g_2.b(-1791135387, new TopBarContent(model, state, 0), composer0), 0.0F, null, null, composer0, 3078, 246);
			} else {
			    composer0.skipToGroupEnd();
			}
    
				return Unit.INSTANCE;
			default:
				Composer composer1 = (Composer) value;
				int int1 = ((Number) value2).intValue();
		    
				if((int1 & 3) != 2 || !composer1.getSkipping()) {
			    i2.b_2 lambda1 = ComposableSingletons.cachedLambda1;
			    // Works like kind 0 but uses cachedLambda1 and TopBarContent kind 2; every kind
			    // other than 0 ends up here.
			    w1.v_2.b(lambda1, null, null, i2.g_2.b(-1948070003, new TopBarContent(model, state, 2), composer1), 0.0F, null, null, composer1, 3078, 246);
			} else {
			    composer1.skipToGroupEnd();
			}
    
				return Unit.INSTANCE;
		}
	}
}
