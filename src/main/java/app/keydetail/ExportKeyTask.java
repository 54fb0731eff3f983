/*
 * Wraps one of three deferred key actions in a single no-argument callback, and the constructor
 * used picks which one. The first constructor sets up biometric signing through the view model.
 * The second sets up an NFC card operation that needs a byte buffer held in state. The third
 * raises a flag and hands a background task to a coroutine scope. Each constructor writes its
 * arguments into the same shared fields, so a field's real type depends on mode, and invoke casts
 * it back to match. Nothing happens until invoke is called, and invoke always returns Unit.
 */
package app.keydetail;

import android.content.Context;

import app.camera.UiHelpers;
import app.card.FoundCard;
import app.keyring.KeyKind;
import app.keyring.ui2.SuspendTask;
import app.keyring3.KeyRepository;
import app.passentry.FailedState;
import app.passentry.LoadingState;
import app.pgp.ui.NoteSaver;
import app.pgp.ui.SwitchingActionLambda;
import com.zaldavia.android.MainActivity;
import kotlin.Unit;

public final class ExportKeyTask implements hb.a_2 {
    /**
     * Modes 0, 1 and 2 are set by the first, second and third constructor. The switch in invoke
     * sends any value other than 0 or 1 to the third branch.
     */
    public final int mode;
    public final a2.c1_2 resultState;
    /**
     * The Object fields hold different types per mode. For example, session holds a
     * KeyDetailViewModel in mode 0, a KeyRepository in mode 1 and a mutable state in mode 2. A
     * change to one constructor must keep the matching casts in invoke in step.
     */
    public final Object activity;
    public final String title;
    public final Object statusState;
    public final Object progressState;
    public final Object userId;
    public final Object session;
    public final Object path;
    public final Object context;

    /**
     * Mode 0: the view model goes into session, the key kind into context, and the two strings
     * into userId and path. All of these are read back only by the biometric branch. The title may
     * be null.
     */
    public ExportKeyTask(String str, KeyDetailViewModel keyDetailViewModel, KeyKind keyKind, String str2, String str3, MainActivity mainActivity, String str4, a2.c1_2 mutableState, String str5) {
        this.mode = 0;
        this.title = str;
        this.session = keyDetailViewModel;
        this.context = keyKind;
        this.userId = str2;
        this.path = str3;
        this.activity = mainActivity;
        this.statusState = str4;
        this.resultState = mutableState;
        this.progressState = str5;
    }

    /**
     * Mode 1: resultState holds the text read when invoke runs, statusState holds the byte buffer,
     * and progressState is the state that receives Loading or Failed.
     */
    public ExportKeyTask(a2.c1_2 mutableState, MainActivity mainActivity, String str, a2.c1_2 mutableState2, a2.c1_2 mutableState3, String str2, KeyRepository keyRepository, String str3, Context context) {
        this.mode = 1;
        this.resultState = mutableState;
        this.activity = mainActivity;
        this.title = str;
        this.statusState = mutableState2;
        this.progressState = mutableState3;
        this.userId = str2;
        this.session = keyRepository;
        this.path = str3;
        this.context = context;
    }

    /**
     * Mode 2: the coroutine scope lands in userId, the repository in path and the card in
     * statusState. resultState is the flag that invoke sets to true.
     */
    public ExportKeyTask(wb.e_2 coroutineScope, a2.c1_2 mutableState, KeyRepository keyRepository, FoundCard foundCard, w1.z7_2 snackbarHost, String str, a2.c1_2 mutableState2, Context context, a2.c1_2 mutableState3) {
        this.mode = 2;
        this.userId = coroutineScope;
        this.resultState = mutableState;
        this.path = keyRepository;
        this.statusState = foundCard;
        this.progressState = snackbarHost;
        this.title = str;
        this.session = mutableState2;
        this.context = context;
        this.activity = mutableState3;
    }

    @Override
    public final Object invoke() {
        int i = this.mode;
        Unit unit = Unit.INSTANCE;
        // Fields are copied into locals before the switch. Each case then casts them according to
        // what its own constructor stored there.
        String str = this.title;
        Object obj = this.context;
        Object obj2 = this.userId;
        Object obj3 = this.path;
        Object obj4 = this.activity;
        Object obj5 = this.progressState;
        switch (i) {
            case 0:
                KeyDetailViewModel keyDetailViewModel = (KeyDetailViewModel) this.session;
                // A null title is passed on as an empty string. The view model is wired into
                // ViewStateUpdater mode 0 and KeyDetailCallback modes 0 and 1. The key kind, user
                // id and path go into SubkeyRevoker mode 0, so the outcome of signing reaches the
                // view model only through these objects.
                UiHelpers.signWithBiometric((MainActivity) obj4, (String) this.statusState, this.resultState, (String) obj5, str == null ? "" : str, new ViewStateUpdater(keyDetailViewModel, 0), new KeyDetailCallback(keyDetailViewModel, 0), new KeyDetailCallback(keyDetailViewModel, 1), new SubkeyRevoker((KeyKind) obj, (String) obj2, (String) obj3, 0));
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) obj4;
                a2.u2_2 mutableState = (a2.c1_2) this.statusState;
                a2.c1_2 mutableState2 = (a2.c1_2) obj5;
                String str2 = (String) obj2;
                KeyRepository keyRepository = (KeyRepository) this.session;
                String str3 = (String) obj3;
                Context context = (Context) obj;
                // The text and the buffer are read when invoke runs, not at construction, so the
                // latest values held by the states are used.
                String str4 = (String) this.resultState.getValue();
                byte[] bArr = (byte[]) mutableState.getValue();
                // With no buffer the branch does nothing at all: no Loading or Failed state is
                // written.
                if (bArr != null) {
                    // Loading is written before the scan starts. The NoteSaver handed to the scan
                    // gets the same state, as does the failure path below.
                    mutableState2.setValue(LoadingState.INSTANCE);
                    boolean z = false;
                    // z stays false when there is no activity, which is handled the same as a scan
                    // that did not start.
                    if (mainActivity != null) {
                        z = mainActivity.startNfcScan(new SwitchingActionLambda(str2, keyRepository, str3, str4, bArr, 7), null,
                                new NoteSaver(mutableState2, context, str));
                    }
                    // For example, if startNfcScan returns false, the Loading state is replaced at
                    // once by a FailedState carrying the title.
                    if (!z) {
                        mutableState2.setValue(new FailedState(str));
                    }
                }
                break;
            default:
                wb.e_2 coroutineScope = (wb.e_2) obj2;
                KeyRepository keyRepository2 = (KeyRepository) obj3;
                FoundCard foundCard = (FoundCard) this.statusState;
                w1.z7_2 snackbarHost = (w1.z7_2) obj5;
                a2.c1_2 mutableState3 = (a2.c1_2) this.session;
                Context context2 = (Context) obj;
                a2.c1_2 mutableState4 = (a2.c1_2) obj4;
                Boolean bool = Boolean.TRUE;
                a2.c1_2 mutableState5 = this.resultState;
                // The flag is set before the task is handed off. The same state object is also
                // passed into the SuspendTask.
                mutableState5.setValue(bool);
                rb.b0_2.v(coroutineScope, null, null, new SuspendTask(keyRepository2, foundCard, snackbarHost, str, mutableState3, context2, mutableState4, mutableState5, null, 8), 3);
                break;
        }
        return unit;
    }
}
