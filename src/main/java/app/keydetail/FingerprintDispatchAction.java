package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Set;

import kotlin.Unit;

public final class FingerprintDispatchAction implements tb.a_2 {
    public final Set fingerprints;
    public final tb.c_2 onSelected;
    public final PGPKeyEntity keyEntity;
    public final tb.c_2 onUnselected;

    public FingerprintDispatchAction(
            Set fingerprints, tb.c_2 onSelected, PGPKeyEntity keyEntity, tb.c_2 onUnselected) {
        this.fingerprints = fingerprints;
        this.onSelected = onSelected;
        this.keyEntity = keyEntity;
        this.onUnselected = onUnselected;
    }

    /**
     * Chooses by whether fingerprints is null, not by membership, so an empty set still calls
     * onSelected.
     */
    @Override
    public Object invoke() {
        tb.c_2 fn;
        if (fingerprints != null) {
            fn = this.onSelected;
        } else {
            fn = this.onUnselected;
        }
        // A null keyEntity throws before either callback runs.
        String fingerprint = this.keyEntity.getFingerprint();
        fn.invoke(fingerprint);
        return Unit.a;
    }
}
