/*
 * Adapts a stored set of LabeledTextField arguments to a two-argument invoke. Each call casts its
 * first argument to p_2, renders CardScreenKt.LabeledTextField with the title, callback, message,
 * flag and code fixed at construction, and returns Unit.
 */
package app.card.ui;

import kotlin.Unit;

import tb.c_2;

import tb.e_2;

import app.compose.runtime.p_2;

import app.compose.runtime.d_2;

import app.cardui.CardScreenKt;

public final class ActionInvoker implements e_2 {
    public final String title;
    public final c_2 callback;
    public final String message;
    public final boolean flag;
    public final int code;

    public ActionInvoker(String str1, c_2 fn, String str2, boolean flag, int dummyParam, int codeParam) {
        this.title = str1;
        this.callback = fn;
        this.message = str2;
        this.flag = flag;
        this.code = codeParam;
    }

    @Override
    public final Object invoke(Object heap, Object offset) {
        p_2 currentComposer = (p_2) heap;
        // The three bits combine to 1 + 16 + 32 = 49, and the d_2.a0 result for that value is
        // passed after the composer argument.
        int bitmask = 0b0000_0001
                | 0b0001_0000
                | 0b0010_0000;
        int changedBits = d_2.a0(bitmask);
        CardScreenKt.LabeledTextField(this.title, this.callback, this.message, this.flag, currentComposer, changedBits, this.code);
        return Unit.INSTANCE;
    }
}
