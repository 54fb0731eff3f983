/*
 * Runs one of two actions, with the mode fixed by whichever constructor built the instance. Mode 0
 * marks a state true and hands a KeyOperationTask to c0_2.u. Mode 1 starts a card operation
 * through MainActivity and records the outcome in a result state. The activity, payload and extra
 * fields are typed Object because each mode stores different types there.
 */
package app.card.ui;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import tb.a_2;

import app.compose.runtime.c1_2;

import app.keys3.KeyManager;

import app.share.KeyOperationTask;

import app.share.PgpActionLambda;

import app.decrypt2.NoteSaver;

import app.passentry.TapCardState;

import app.passentry.PassEntryFailed;

import ic.e_2;

import dc.c0_2;

import w1.a8_2;

public final class MessageSendAction implements a_2 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final Object activity;
    public final c1_2 nameState;
    public final c1_2 dataState;
    public final c1_2 resultState;
    public final String text;
    public final KeyManager contact;
    public final Context context;
    public final Object payload;
    public final Object extra;

    /**
     * Sets mode 0, so invoke later casts activity to e_2, payload to Found and extra to a8_2.
     * Those casts hold only because this constructor stored exactly those types.
     */
    public MessageSendAction(e_2 scope, c1_2 nameState,
                      KeyManager contact, Found payload, a8_2 extra,
                      String text, c1_2 dataState, Context context,
                      c1_2 resultState) {
        this.mode = 0;
        this.activity = scope;
        this.nameState = nameState;
        this.contact = contact;
        this.payload = payload;
        this.extra = extra;
        this.text = text;
        this.dataState = dataState;
        this.context = context;
        this.resultState = resultState;
    }

    /**
     * Sets mode 1 and stores the third argument in text, the sixth in payload and the eighth in
     * extra. Invoke then passes payload as the first PgpActionLambda argument, extra as the third,
     * and text to NoteSaver and PassEntryFailed.
     */
    public MessageSendAction(c1_2 nameState, MainActivity activity,
                      String cardAid, c1_2 dataState,
                      c1_2 resultState, String pin,
                      KeyManager contact, String bodyText, Context context) {
        this.mode = 1;
        this.nameState = nameState;
        this.activity = activity;
        this.text = cardAid;
        this.dataState = dataState;
        this.resultState = resultState;
        this.payload = pin;
        this.contact = contact;
        this.extra = bodyText;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        Object obj = this.extra;
        Object obj2 = this.payload;
        Object obj3 = this.activity;
        switch (mode) {
            case 0: {
                e_2 scope = (e_2) obj3;
                Found found = (Found) obj2;
                a8_2 animationConfig = (a8_2) obj;
                Boolean status = Boolean.TRUE;
                c1_2 keyState = nameState;
                // The state is set to TRUE before the task is built, and the same state object is
                // also handed to the task.
                keyState.setValue(status);
                c0_2.u(scope, null, null, new KeyOperationTask(contact, found, animationConfig, text, dataState, context, resultState, keyState, null), 3);
                return unit;
            }
            default: {
                MainActivity activity = (MainActivity) obj3;
                String aid = (String) obj2;
                String pin = (String) obj;
                String name = (String) nameState.getValue();
                byte[] data = (byte[]) dataState.getValue();
                // With no byte array in the data state, the action does nothing and the result
                // state keeps its value.
                if (data != null) {
                    TapCardState nfcState = TapCardState.INSTANCE;
                    c1_2 resultStateRef = resultState;
                    // The result state moves to TapCardState before the operation is tried, so a
                    // failed start below overwrites it with PassEntryFailed.
                    resultStateRef.setValue(nfcState);
                    boolean opening;
                    String aidText = text;
                    if (activity != null) {
                        PgpActionLambda lambda = new PgpActionLambda(aid, contact, pin, name, data);
                        NoteSaver onSuccess = new NoteSaver(resultStateRef, context, aidText);
                        int i = MainActivity.FLAGS;
                        opening = activity.startCardOperation(lambda, null, onSuccess);
                    } else {
                        opening = false;
                    }
                    // Covers both a null activity and a false return from startCardOperation;
                    // either way the result state ends as PassEntryFailed carrying text.
                    if (!opening) {
                        resultStateRef.setValue(new PassEntryFailed(aidText));
                    }
                }
                return unit;
            }
        }
    }
}
