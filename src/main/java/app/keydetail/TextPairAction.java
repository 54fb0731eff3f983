/*
 * Zero-argument action that reads text from two c1_2 holders and passes it to a two-argument
 * callback, returning Unit. Mode chooses between a send guarded by flag and a send that always
 * happens and also clears the primary holder.
 */
package app.keydetail;

import app.adapter.c1_2;
import hb.a_2;
import hb.e_2;
import kotlin.Unit;
import app.settings.LoadingIndicator;

public final class TextPairAction implements a_2 {
    public final e_2 callback;
    public final c1_2 primary;
    public final c1_2 secondary;
    public final boolean flag;
    public final int mode;

    public TextPairAction(boolean flag, e_2 callback, c1_2 primary, c1_2 secondary, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            default: {
                // Outside mode 0, nothing at all happens when flag is false.
                if (flag) {
                    int stable = LoadingIndicator.stable;
                    callback.invoke((String) primary.getValue(), (String) secondary.getValue());
                }
                break;
            }
            // In mode 0 the callback always runs: when flag is false it gets an empty first
            // string, and in either case primary is reset to empty before the call, so the
            // callback sees the value read earlier, not the cleared one. For example, primary
            // "abc" with flag true sends "abc" and leaves primary empty.
            case 0: {
                String text = "";
                if (flag) text = (String) primary.getValue();
                primary.setValue("");
                callback.invoke(text, (String) secondary.getValue());
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
