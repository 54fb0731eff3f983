package app.card.ui;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;

import app.cardui.CardScreenKt;

public final class ActionInvoker implements Function2 {
    public final String title;
    public final Function1 callback;
    public final String message;
    public final boolean flag;
    public final int code;

    /**
     * dummyParam is not stored; codeParam is passed as the last argument of LabeledTextField.
     */
    public ActionInvoker(String str1, Function1 fn, String str2, boolean flag, int dummyParam, int codeParam) {
        this.title = str1;
        this.callback = fn;
        this.message = str2;
        this.flag = flag;
        this.code = codeParam;
    }

    @Override
    public final Object invoke(Object heap, Object offset) {
        Composer currentComposer = (Composer) heap;
        // 1 | 16 | 32 = 49; the value is the same on every call.
        int bitmask = 0b0000_0001
                | 0b0001_0000
                | 0b0010_0000;
        int changedBits = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(bitmask);
        CardScreenKt.LabeledTextField(this.title, this.callback, this.message, this.flag, currentComposer, changedBits, this.code);
        return Unit.INSTANCE;
    }
}
