/*
 * Composable function that stores the arguments of one of two calls and replays them when invoked.
 * Kind 0 is built from strings and shows PacketUtil's checkbox dialog. Kind 1 is built from a lazy
 * item scope and a state holder and draws ListItems.itemRow. The same fields carry different types
 * per kind and invoke casts them back, so each field may be read only by the case that matches the
 * constructor used.
 */
package app.settings;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.callables.FunctionBase;
import app.composition.ComposableLambdaImpl;
import app.keys.Modifier2;
import app.lists.ListItems;
import app.state.StateHolder;

import functional.Callback;
import functional.Function2;

import kotlin.Unit;

public final class KeyFieldFunction implements Function2 {
    // Selects which composable invoke forwards to.
    public final int kind;
    public final boolean enabled;
    public final int flags;
    public final Object onChange;
    public final Object secondary;
    public final FunctionBase style;
    public final Object subtitle;
    public final Object title;
    public final Object value;

    /**
     * Builds kind 0: title, subtitle, value and secondary hold the four strings, onChange holds
     * the Function2 and style holds the callback.
     */
    public KeyFieldFunction(String str, String str2, String str3, boolean z, String str4, Function2 function2, Callback callback, int i) {
        this.kind = 0;
        this.title = str;
        this.subtitle = str2;
        this.value = str3;
        this.secondary = str4;
        this.enabled = z;
        this.onChange = function2;
        this.style = callback;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        int i = this.flags;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // Bit 0 is set on the stored flags before conversion; for example, a stored 6
                // becomes 7, and 7 stays 7.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(i | 1);
                PacketUtil.showCheckboxDialog((String) this.title, (String) this.subtitle, (String) this.value, this.enabled, (String) this.secondary, (Function2) this.onChange, (Callback) this.style, composer, updateChangedFlags);
                break;
            default:
                ((Integer) obj2).getClass();
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(i | 1);
                ListItems.itemRow((androidx.compose.foundation.lazy.a_2) this.title, (StateHolder) this.subtitle, this.value, (Modifier2) this.secondary, this.enabled, (Modifier2) this.onChange, (ComposableLambdaImpl) this.style, composer, updateChangedFlags2);
                break;
        }
        return unit;
    }

    /**
     * Builds kind 1: title holds the item scope, subtitle the state holder and value the item,
     * which invoke passes on without a cast.
     */
    public KeyFieldFunction(androidx.compose.foundation.lazy.a_2 itemScope, StateHolder stateHolder, Object item, Modifier2 modifier, boolean z, Modifier2 modifier2, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.kind = 1;
        this.title = itemScope;
        this.subtitle = stateHolder;
        this.value = item;
        this.secondary = modifier;
        this.enabled = z;
        this.onChange = modifier2;
        this.style = composableLambdaImpl;
        this.flags = i;
    }
}
