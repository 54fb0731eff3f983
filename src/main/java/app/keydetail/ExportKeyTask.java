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

/**
 * The same fields hold different objects in each mode. In mode 2, userId holds the coroutine scope
 * and path holds the repository. So invoke must cast each field to match the constructor that set
 * the mode.
 */
public final class ExportKeyTask implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.MutableState resultState;
    public final Object activity;
    public final String title;
    public final Object statusState;
    public final Object progressState;
    public final Object userId;
    public final Object session;
    public final Object path;
    public final Object context;

    public ExportKeyTask(String str, KeyDetailViewModel keyDetailViewModel, KeyKind keyKind, String str2, String str3, MainActivity mainActivity, String str4, androidx.compose.runtime.MutableState mutableState, String str5) {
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

    public ExportKeyTask(androidx.compose.runtime.MutableState mutableState, MainActivity mainActivity, String str, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, String str2, KeyRepository keyRepository, String str3, Context context) {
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

    public ExportKeyTask(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, KeyRepository keyRepository, FoundCard foundCard, androidx.compose.material3.SnackbarHostState snackbarHost, String str, androidx.compose.runtime.MutableState mutableState2, Context context, androidx.compose.runtime.MutableState mutableState3) {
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
        String str = this.title;
        Object obj = this.context;
        Object obj2 = this.userId;
        Object obj3 = this.path;
        Object obj4 = this.activity;
        Object obj5 = this.progressState;
        switch (i) {
            case 0:
                KeyDetailViewModel keyDetailViewModel = (KeyDetailViewModel) this.session;
                // A null title is passed as an empty string, so the helper never receives null for
                // it.
                UiHelpers.signWithBiometric((MainActivity) obj4, (String) this.statusState, this.resultState, (String) obj5, str == null ? "" : str, new ViewStateUpdater(keyDetailViewModel, 0), new KeyDetailCallback(keyDetailViewModel, 0), new KeyDetailCallback(keyDetailViewModel, 1), new SubkeyRevoker((KeyKind) obj, (String) obj2, (String) obj3, 0));
                break;
            case 1:
                MainActivity mainActivity = (MainActivity) obj4;
                androidx.compose.runtime.State mutableState = (androidx.compose.runtime.MutableState) this.statusState;
                androidx.compose.runtime.MutableState mutableState2 = (androidx.compose.runtime.MutableState) obj5;
                String str2 = (String) obj2;
                KeyRepository keyRepository = (KeyRepository) this.session;
                String str3 = (String) obj3;
                Context context = (Context) obj;
                String str4 = (String) this.resultState.getValue();
                byte[] bArr = (byte[]) mutableState.getValue();
                // With no bytes, nothing changes: the progress state is not set to loading and no
                // failure is reported.
                if (bArr != null) {
                    // Loading is shown before the scan starts. If the activity is null or
                    // startNfcScan returns false, the state is replaced with FailedState carrying
                    // the title.
                    mutableState2.setValue(LoadingState.INSTANCE);
                    boolean z = false;
                    if (mainActivity != null) {
                        z = mainActivity.startNfcScan(new SwitchingActionLambda(str2, keyRepository, str3, str4, bArr, 7), null,
                                new NoteSaver(mutableState2, context, str));
                    }
                    if (!z) {
                        mutableState2.setValue(new FailedState(str));
                    }
                }
                break;
            default:
                kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj2;
                KeyRepository keyRepository2 = (KeyRepository) obj3;
                FoundCard foundCard = (FoundCard) this.statusState;
                androidx.compose.material3.SnackbarHostState snackbarHost = (androidx.compose.material3.SnackbarHostState) obj5;
                androidx.compose.runtime.MutableState mutableState3 = (androidx.compose.runtime.MutableState) this.session;
                Context context2 = (Context) obj;
                androidx.compose.runtime.MutableState mutableState4 = (androidx.compose.runtime.MutableState) obj4;
                Boolean bool = Boolean.TRUE;
                androidx.compose.runtime.MutableState mutableState5 = this.resultState;
                // The flag is set to true before the task is started. It is therefore already true
                // when the task first runs, and the same state is also passed into the task.
                mutableState5.setValue(bool);
                app.compose.bridge.KotlinDefaults.launch(coroutineScope, null, null, new SuspendTask(keyRepository2, foundCard, snackbarHost, str, mutableState3, context2, mutableState4, mutableState5, null, 8), 3);
                break;
        }
        return unit;
    }
}
