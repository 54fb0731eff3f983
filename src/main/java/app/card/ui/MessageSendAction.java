package app.card.ui;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import app.keys3.KeyManager;

import app.share.KeyOperationTask;

import app.share.PgpActionLambda;

import app.decrypt2.NoteSaver;

import app.passentry.TapCardState;

import app.passentry.PassEntryFailed;

import kotlinx.coroutines.CoroutineScope;

import app.compose.bridge.KotlinDefaults;

import androidx.compose.material3.SnackbarHostState;

/**
 * The two modes share fields, so activity, payload and extra hold different types per mode and are
 * cast back in invoke; a mismatch throws ClassCastException.
 */
public final class MessageSendAction implements Function0 {
    // Selects which of the merged actions this instance runs.
    public final int mode;
    public final Object activity;
    public final MutableState nameState;
    public final MutableState dataState;
    public final MutableState resultState;
    public final String text;
    public final KeyManager contact;
    public final Context context;
    public final Object payload;
    public final Object extra;

    /**
     * Mode 0: activity holds the scope, payload a Found and extra an SnackbarHostState.
     */
    public MessageSendAction(CoroutineScope scope, MutableState nameState,
                      KeyManager contact, Found payload, SnackbarHostState extra,
                      String text, MutableState dataState, Context context,
                      MutableState resultState) {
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
     * Mode 1: stores cardAid in text, pin in payload and bodyText in extra.
     */
    public MessageSendAction(MutableState nameState, MainActivity activity,
                      String cardAid, MutableState dataState,
                      MutableState resultState, String pin,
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
                CoroutineScope scope = (CoroutineScope) obj3;
                Found found = (Found) obj2;
                SnackbarHostState animationConfig = (SnackbarHostState) obj;
                Boolean status = Boolean.TRUE;
                MutableState keyState = nameState;
                // The key state is set to TRUE before the task is launched, so it is already set
                // when the task starts.
                keyState.setValue(status);
                app.compose.bridge.KotlinDefaults.launch(scope, null, null, new KeyOperationTask(contact, found, animationConfig, text, dataState, context, resultState, keyState, null), 3);
                return unit;
            }
            default: {
                MainActivity activity = (MainActivity) obj3;
                String aid = (String) obj2;
                String pin = (String) obj;
                String name = (String) nameState.getValue();
                byte[] data = (byte[]) dataState.getValue();
                // With no data nothing happens and the result state keeps its previous value.
                if (data != null) {
                    TapCardState nfcState = TapCardState.INSTANCE;
                    MutableState resultStateRef = resultState;
                    // The tap-card prompt is shown before the operation starts; if it does not
                    // start, or there is no activity, it is replaced with PassEntryFailed carrying
                    // text.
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
                    if (!opening) {
                        resultStateRef.setValue(new PassEntryFailed(aidText));
                    }
                }
                return unit;
            }
        }
    }
}
