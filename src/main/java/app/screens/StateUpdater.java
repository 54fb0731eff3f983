/*
 * Composable content callback that draws KeyListContent with the captured selected key id,
 * selected kind and toggle callback, taking the Composer as its first argument. Both id branches
 * make the same call, so id does not change what is drawn.
 */
package app.screens;

import app.adapter.Composer;
import app.adapter.ComposerUtils;
import app.adapter.MutableState;

import functional.BiCallback;
import functional.Callback;

import kotlin.Unit;

public final class StateUpdater implements BiCallback {
    public final int id;
    public final MutableState selectedKeyId;
    public final MutableState selectedKind;
    public final Callback onKeyToggle;

    public StateUpdater(MutableState mutableState, MutableState mutableState2, Callback callback, int flags, int id) {
        this.id = id;
        this.selectedKeyId = mutableState;
        this.selectedKind = mutableState2;
        this.onKeyToggle = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int id = this.id;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (id) {
            case 0:
                {
                    int changed = ComposerUtils.resolveIndex(1);
                    KeyListContent.content(this.selectedKeyId, this.selectedKind, this.onKeyToggle, composer, changed);
                    break;
                }
            default:
                {
                    int changed = ComposerUtils.resolveIndex(1);
                    KeyListContent.content(this.selectedKeyId, this.selectedKind, this.onKeyToggle, composer, changed);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
