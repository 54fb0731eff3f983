/*
 * When invoked, applies one of thirteen fixed updates to a pair of mutable states, chosen by kind.
 * It returns Unit for every kind except 8, which returns a Float. The two fields hold different
 * types per kind: for kind 6 flagState holds a KeyringModes and textState a KeyringUiState, and
 * for kind 8 flagState holds a function and textState a number.
 */
package app.pgp.ui;

import app.adapter.c1_2;
import app.cards.ui.ErrorState;
import app.keydetail.KeyDetailUtils;
import app.keydetail.KeyringModes;
import app.keydetail.KeyringScreenKt;
import app.keydetail.KeyringUiState;
import app.keydetail.SubkeyDialogKt;
import app.ssh.MultiHolder;
import app.ui.keys.EncryptComposables;
import com.zaldavia.android.data.PGPKeyEntity;
import hb.a_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import kotlin.Unit;
import ua.m_2;
import ua.n_2;

public final class StateResetAction implements a_2 {
    public final c1_2 flagState;
    public final int kind;
    public final c1_2 textState;

    public StateResetAction(c1_2 mutableState, c1_2 mutableState2, int i) {
        this.kind = i;
        this.flagState = mutableState;
        this.textState = mutableState2;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        c1_2 mutableState = this.textState;
        c1_2 mutableState2 = this.flagState;
        switch (this.kind) {
            case 0:
                mutableState2.setValue(Boolean.TRUE);
                mutableState.setValue(null);
                return unit;
            case 1:
                EncryptComposables.setBooleanState(mutableState2, false);
                mutableState.setValue("");
                return unit;
            case 2:
                EncryptComposables.setBooleanState(mutableState2, false);
                mutableState.setValue("");
                return unit;
            case 3:
                Set set = SubkeyDialogKt.cachedSet;
                mutableState2.setValue(null);
                SubkeyDialogKt.setFlag(mutableState, true);
                return unit;
            case 4:
                mutableState2.setValue(null);
                KeyDetailUtils.setBooleanState(mutableState, true);
                return unit;
            case 5:
                mutableState2.setValue(Boolean.FALSE);
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 6:
                MultiHolder multiHolder = KeyringScreenKt.cachedState;
                KeyringModes keyringModes = (KeyringModes) mutableState2.getValue();
                Iterable iterable = ((KeyringUiState) mutableState.getValue()).allKeys;
                // Collects the fingerprint of every key in allKeys, in iteration order; an empty
                // keyring gives an empty list.
                ArrayList arrayList = new ArrayList(n_2.E(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    arrayList.add(((PGPKeyEntity) it.next()).getFingerprint());
                }
                keyringModes.getClass();
                // The fingerprint list replaces the selection only when a selection is already
                // active (non-null); otherwise the same KeyringModes is written back unchanged.
                mutableState2.setValue(keyringModes.selection != null ? KeyringModes.copy(keyringModes, arrayList, null, false, 6) : keyringModes);
                return unit;
            case 7:
                mutableState2.setValue(Boolean.FALSE);
                MultiHolder multiHolder2 = KeyringScreenKt.cachedState;
                ((KeyringModes) mutableState.getValue()).getClass();
                // Kind 7 clears the flag and replaces the modes with a fresh KeyringModes built
                // from m_2.z(null), discarding the previous value.
                mutableState.setValue(new KeyringModes(m_2.z(null), null, 6));
                return unit;
            case 8:
                // Divides the function's result by the stored number scaled down by 1000. For
                // example, a result of 500 with a stored 2000 gives 500 / 2.0 = 250.0. A stored 0
                // makes the float division yield Infinity, or NaN when the result is also 0.
                return Float.valueOf(((Number) ((a_2) mutableState2.getValue()).invoke()).floatValue() / (((Number) mutableState.getValue()).floatValue() / 1000.0f));
            case 9:
                ErrorState.setBooleanState(mutableState2, true);
                mutableState.setValue(null);
                return unit;
            case 10:
                ErrorState.setBooleanState(mutableState2, true);
                mutableState.setValue(null);
                return unit;
            case 11:
                ErrorState.setBooleanState(mutableState2, true);
                mutableState.setValue(null);
                return unit;
            default:
                // The default kind sets textState to FALSE only when flagState holds false;
                // flagState must hold a non-null Boolean.
                if (!((Boolean) mutableState2.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.FALSE);
                }
                return unit;
        }
    }
}
