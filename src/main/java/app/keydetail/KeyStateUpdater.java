/*
 * Turns a key id, a fingerprint and a boolean into a new KeyStateValue and stores it in state,
 * replacing the previous value on every call.
 */
package app.keydetail;

import app.pgp.ui.ResultActionTask;
import kotlin.Unit;

public final class KeyStateUpdater implements hb.f_2 {
    public final KeyDetailViewModel viewModel;
    public final a2.c1_2 state;

    public KeyStateUpdater(
            a2.c1_2 state,
            KeyDetailViewModel viewModel
    ) {
        this.viewModel = viewModel;
        this.state = state;
    }

    @Override
    public final Object invoke(
            Object first,
            Object second,
            Object third
    ) {
        Long id= (Long)first;
        String fp= (String)second;
        // A null third argument fails when unboxed. The first two may be null; they pass straight
        // into both the KeyStateValue and the ResultActionTask.
        boolean exp = ((Boolean)third).booleanValue();
        KeyStateValue newState = new KeyStateValue(id, exp, false, new ResultActionTask(this.viewModel,id ,fp, exp));
        this.state.setValue(newState);
        return Unit.INSTANCE;
    }
}
