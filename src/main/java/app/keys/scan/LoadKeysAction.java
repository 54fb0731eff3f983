/*
 * Applies one of several fixed state updates to two MutableState holders, chosen by kind, as a
 * no-argument callback. The field names fit only some kinds: depending on kind, the holders
 * contain booleans, null, strings, a KeyringUiState, a list of fingerprints, a Function0 or a
 * duration. Every kind returns Unit except the default, which returns a computed Float.
 */
package app.keys.scan;

import androidx.compose.runtime.MutableState;
import app.encrypt.BundleScreens;
import app.keydetail.KeyringUiState;
import app.pairing2.KeyUiHelpers;
import app.pairing2.PassEntryComposables;
import app.result.ResultUtils;
import app.ui2.ScreenContent;
import com.zaldavia.android.data.PGPKeyEntity;
import hb.n_2;
import hb.t_2;
import java.util.ArrayList;
import java.util.Iterator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoadKeysAction implements Function0 {
    public final int kind;
    public final MutableState loading;
    public final MutableState error;

    public LoadKeysAction(MutableState loading, MutableState error, int kind) {
        this.kind = kind;
        this.loading = loading;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 2 mark loading and clear the error through ResultUtils; kind 4 does the same
        // directly on the state.
        switch (this.kind) {
            case 0:
                ResultUtils.setFlagValue(this.loading, true);
                this.error.setValue(null);
                break;
            case 1:
                ResultUtils.setFlagValue(this.loading, true);
                this.error.setValue(null);
                break;
            case 2:
                ResultUtils.setFlagValue(this.loading, true);
                this.error.setValue(null);
                break;
            case 3:
                // Kind 3 writes FALSE to the second holder only while the first holds false; if it
                // is true nothing changes.
                if (!((Boolean) this.loading.getValue()).booleanValue()) {
                    this.error.setValue(Boolean.FALSE);
                    break;
                }
                break;
            case 4:
                this.loading.setValue(Boolean.TRUE);
                this.error.setValue(null);
                break;
            case 5:
                BundleScreens.assignBoolean(this.loading, false);
                this.error.setValue("");
                break;
            case 6:
                BundleScreens.assignBoolean(this.loading, false);
                this.error.setValue("");
                break;
            case 7:
                this.loading.setValue(null);
                KeyUiHelpers.setBooleanState(this.error, true);
                break;
            case 8:
                this.loading.setValue(null);
                PassEntryComposables.setBooleanState(this.error, true);
                break;
            case 9:
                this.loading.setValue(Boolean.FALSE);
                this.error.setValue(Boolean.TRUE);
                break;
            case 10:
                // Kind 10 expects the first holder to contain a KeyringUiState and publishes the
                // fingerprint of each of its keys, in iteration order, to the second holder; an
                // empty key set yields an empty list.
                Iterable iterable = ((KeyringUiState) this.loading.getValue()).allKeys;
                ArrayList arrayList = new ArrayList(n_2.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((PGPKeyEntity) it.next()).getFingerprint());
                }
                this.error.setValue(arrayList);
                break;
            case 11:
                ScreenContent.setBoolState(this.loading, false);
                this.error.setValue(t_2.a);
                break;
            default:
                // Provider value divided by the duration converted from milliseconds to seconds
                float floatValue = ((Number) ((Function0) this.loading.getValue()).invoke()).floatValue();
                // For example, a provider value of 50 with 2000 ms gives 50 / 2.0 = 25.0; a zero
                // duration gives Infinity or NaN under float division rather than an exception.
                return Float.valueOf(floatValue / (((Number) this.error.getValue()).floatValue() / 1000.0f));
        }
        return Unit.INSTANCE;
    }
}
