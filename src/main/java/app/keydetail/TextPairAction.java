package app.keydetail;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.settings.LoadingIndicator;

public final class TextPairAction implements Function0 {
    public final Function2 callback;
    public final MutableState primary;
    public final MutableState secondary;
    public final boolean flag;
    public final int mode;

    public TextPairAction(boolean flag, Function2 callback, MutableState primary, MutableState secondary, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.primary = primary;
        this.secondary = secondary;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        // Modes other than 0 only forward both current values, only when flag is set, and change
        // nothing.
        switch (mode) {
            default: {
                if (flag) {
                    int stable = LoadingIndicator.stable;
                    callback.invoke((String) primary.getValue(), (String) secondary.getValue());
                }
                break;
            }
            case 0: {
                // primary is read before it is cleared, so the callback gets its old text when
                // flag is set and "" otherwise. primary is cleared either way.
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
