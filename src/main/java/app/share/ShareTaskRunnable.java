/*
 * Three unrelated no-argument actions share one class, selected by the id each constructor fixes.
 * The same Object fields carry different types per id, and each branch casts them back according
 * to its constructor. Id 0 starts a smart-card decrypt of the current share content, using either
 * a USB reader that already has permission or AppLockState, and reports failure through showError.
 * Id 1 sets a processing flag and launches a KeyOperationCoroutine. Id 2 collects a key's
 * fingerprint, an optional text and the selected user ids and hands them to an ItemSelector.
 */
package app.share;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import app.bundle.PgpFile;
import app.callbacks.ItemSelector;
import app.compose.runtime.KeyOperationCoroutine;
import app.keydetail.KeyDetailHelpers;
import app.keydetail.KeyUiState;
import app.keydetail.KeyUserIdInfo;
import app.pairing2.ComposeSheetsKt;
import app.pgp.KeyListEvent;
import app.tasks.AppLockState;
import com.zaldavia.android.data.PGPKeyEntity;
import com.zaldavia.android.ui.share.ShareTargetActivity;
import usb.UsbExecutors;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;

public final class ShareTaskRunnable implements tb.a_2 {
    public final int $r8$classId;
    /**
     * Holds a String message for id 0, the byte array for id 1 and a state holder for id 2; the
     * other Object fields are reused the same way, as the three constructors show.
     */
    public final Object $buffer;
    public final Object $context;
    public final Object $fileName;
    public final Object $input;
    public final Object $resolvedKey;
    public final Object $scope;
    public final a2.c1_2 $state;
    public final Object this$0;

    /**
     * Id 0: str is the error shown when the content is a file with a uri but no bytes, and str1 is
     * the general error. str2 is the file name, and str3 is the value handed to the second
     * KeyActionLambda.
     */
    public ShareTaskRunnable(ShareTargetViewModel shareTargetViewModel, ShareTargetActivity shareTargetActivity, String str, String str1, a2.c1_2 mutableState, String str2, Context context, String str3) {
        this.$r8$classId = 0;
        this.this$0 = shareTargetViewModel;
        this.$scope = shareTargetActivity;
        this.$input = str;
        this.$buffer = str1;
        this.$state = mutableState;
        this.$fileName = str2;
        this.$context = context;
        this.$resolvedKey = str3;
    }

    @Override
    public final Object invoke() {
        int i;
        UsbDevice device;
        boolean z;
        Unit unit = Unit.INSTANCE;
        int classId = this.$r8$classId;
        Object obj = this.$resolvedKey;
        Object obj2 = this.$context;
        Object obj3 = this.$buffer;
        Object obj4 = this.$input;
        Object obj5 = this.$scope;
        Object obj6 = this.this$0;
        switch (classId) {
            case 0:
                ShareTargetViewModel shareTargetViewModel = (ShareTargetViewModel) obj6;
                ShareTargetActivity shareTargetActivity = (ShareTargetActivity) obj5;
                String str = (String) obj4;
                String str1 = (String) obj3;
                a2.c1_2 mutableState = this.$state;
                String str2 = (String) this.$fileName;
                Context context = (Context) obj2;
                String str3 = (String) obj;
                a2.a0_2 constants = ShareTargetKt.LocalResultProvider;
                // PIN and card fingerprint come from the mutableState argument, while the bytes
                // come from the view model's own state, so two separate holders feed this step.
                String str4 = ((ShareTargetUiState) mutableState.getValue()).cardPin;
                String cardFingerprint = ((ShareTargetUiState) mutableState.getValue()).cardDecryptKeyFingerprint;
                byte[] contentBytes = ShareTargetViewModel.contentBytes(((ShareTargetUiState) shareTargetViewModel.state.getValue()).content);
                // i becomes 1 only when no bytes could be produced and the content is a PgpFile
                // with a non-null uri. Example: a file share whose uri is set but whose bytes are
                // null gives i = 1 and selects str below; any other case selects str1.
                if (contentBytes == null) {
                    ComposeSheetsKt composeSheetsKt = ((ShareTargetUiState) mutableState.getValue()).content;
                    PgpFile pgpFile;
                    if (composeSheetsKt instanceof PgpFile) {
                        pgpFile = (PgpFile) composeSheetsKt;
                    } else {
                        pgpFile = null;
                    }
                    i = (pgpFile != null ? pgpFile.uri : null) != null ? 1 : 0;
                } else {
                    i = 0;
                }
                // A missing activity, card fingerprint or byte array stops before any state
                // change, so the action stays as it was and only the error is shown.
                if (shareTargetActivity == null || cardFingerprint == null || contentBytes == null) {
                    shareTargetViewModel.showError(i == 0 ? str1 : str);
                    return unit;
                }
                gc.v0_2 stateFlow = shareTargetViewModel.state;
                Object value;
                do {
                    // The action is switched to ShareAction.Processing by rereading the current
                    // value and repeating until stateFlow.k accepts the copy built from that
                    // value.
                    value = stateFlow.getValue();
                } while (!stateFlow.k(value, ShareTargetUiState.copy((ShareTargetUiState) value, ShareAction.Processing,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null,
                        false, false, null, 16777214)));
                // The first lambda carries the card fingerprint, file name, PIN and content bytes,
                // and the second carries the activity, view model, context and str3. Both go to
                // whichever path below runs the card operation.
                KeyActionLambda keyActionLambda = new KeyActionLambda(cardFingerprint, str2, str4, contentBytes, 0);
                KeyActionLambda keyActionLambda2 = new KeyActionLambda(shareTargetActivity, shareTargetViewModel, context, str3, 1);
                UsbManager usbManager = shareTargetActivity.getSystemService(UsbManager.class);
                if (usbManager != null) {
                    // Only the single device that hb.l_2.x0 returns from the CCID device list is
                    // considered.
                    device = (UsbDevice) hb.l_2.x0(KeyDetailHelpers.findCcidDevices(usbManager));
                } else {
                    device = null;
                }
                // Use a reader that already has USB permission, otherwise go through AppLockState
                if (usbManager != null && device != null && usbManager.hasPermission(device)) {
                    // With permission already granted, the work starts on the USB path at once and
                    // counts as started.
                    UsbExecutors.runInBackground(usbManager, device, keyActionLambda, keyActionLambda2);
                    z = true;
                } else {
                    AppLockState appLockState = new AppLockState(shareTargetActivity);
                    // Otherwise the result of authenticate decides whether the operation counts as
                    // started.
                    z = appLockState.authenticate(keyActionLambda, keyActionLambda2, 0L, null);
                }
                if (!z) {
                    // A false result, which can come only from authenticate, shows the general
                    // error str1.
                    shareTargetViewModel.showError(str1);
                }
                return unit;
            case 1:
                ic.e_2 scope = (ic.e_2) obj6;
                Context context2 = (Context) obj2;
                String str5 = (String) obj4;
                File file = (File) obj5;
                byte[] bytes = (byte[]) obj3;
                a2.c1_2 mutableState2 = (a2.c1_2) this.$fileName;
                a2.c1_2 mutableState3 = (a2.c1_2) obj;
                Boolean bool = Boolean.TRUE;
                a2.c1_2 processing = this.$state;
                // The processing flag is set to TRUE before the coroutine is handed to dc.c0_2.u,
                // so it already holds TRUE when that coroutine starts; the same holder is also
                // passed into KeyOperationCoroutine.
                processing.setValue(bool);
                dc.c0_2.u(scope, null, null, new KeyOperationCoroutine(context2, str5, file, bytes, mutableState2, mutableState3, processing, null, 4), 3);
                return unit;
            default:
                ItemSelector itemSelector = (ItemSelector) obj6;
                ArrayList arrayList = (ArrayList) obj5;
                a2.u2_2 stateHolder = (a2.c1_2) obj4;
                a2.u2_2 stateHolder2 = (a2.c1_2) obj3;
                a2.u2_2 stateHolder3 = (a2.c1_2) this.$fileName;
                a2.u2_2 stateHolder4 = (a2.c1_2) obj;
                a2.u2_2 stateHolder5 = (a2.c1_2) obj2;
                PGPKeyEntity pGPKeyEntity = (PGPKeyEntity) this.$state.getValue();
                // Without a selected key entity, nothing is sent.
                if (pGPKeyEntity != null) {
                    String fingerprint = pGPKeyEntity.getFingerprint();
                    String str6 = (String) stateHolder.getValue();
                    // A value for which bc.l_2.x0 is true is sent as null instead of as text.
                    if (bc.l_2.x0(str6)) {
                        str6 = null;
                    }
                    String str7 = str6;
                    // Maps each KeyUserIdInfo to its raw string, then keeps only those contained
                    // in the set held by stateHolder2. Example: raw ids a, b and c with the set
                    // {b} yield the list [b], in the original order.
                    ArrayList arrayList2 = new ArrayList(hb.n_2.i0(arrayList, 10));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(((KeyUserIdInfo) it.next()).raw);
                    }
                    ArrayList arrayList3 = new ArrayList();
                    for (Object obj7 : arrayList2) {
                        if (((Set) stateHolder2.getValue()).contains((String) obj7)) {
                            arrayList3.add(obj7);
                        }
                    }
                    // The last argument is the negation of the Boolean in stateHolder5, so TRUE
                    // there sends false.
                    itemSelector.select(fingerprint, str7, arrayList3, (KeyListEvent) stateHolder3.getValue(), ((KeyUiState) stateHolder4.getValue()).details, !((Boolean) stateHolder5.getValue()).booleanValue());
                }
                return unit;
        }
    }

    /**
     * Id 1: file and bytes go into $scope and $buffer, the processing flag into $state, and the
     * two extra state holders into $fileName and $resolvedKey.
     */
    public ShareTaskRunnable(ic.e_2 coroutineScope, a2.c1_2 mutableState, Context context, String str, File file, byte[] bytes, a2.c1_2 mutableState2, a2.c1_2 mutableState3) {
        this.$r8$classId = 1;
        this.this$0 = coroutineScope;
        this.$state = mutableState;
        this.$context = context;
        this.$input = str;
        this.$scope = file;
        this.$buffer = bytes;
        this.$fileName = mutableState2;
        this.$resolvedKey = mutableState3;
    }

    /**
     * Id 2: the ArrayList holds KeyUserIdInfo entries. The six holders are read, in parameter
     * order, as key entity, text, selected raw ids, KeyListEvent, KeyUiState and Boolean.
     */
    public ShareTaskRunnable(ItemSelector itemSelector, ArrayList arrayList, a2.c1_2 mutableState, a2.c1_2 mutableState2, a2.c1_2 mutableState3, a2.c1_2 mutableState4, a2.c1_2 mutableState5, a2.c1_2 mutableState6) {
        this.$r8$classId = 2;
        this.this$0 = itemSelector;
        this.$scope = arrayList;
        this.$state = mutableState;
        this.$input = mutableState2;
        this.$buffer = mutableState3;
        this.$fileName = mutableState4;
        this.$resolvedKey = mutableState5;
        this.$context = mutableState6;
    }
}
