/*
 * On invocation, passes the key entity's fingerprint to one of two callbacks: onSelected when
 * fingerprints is non-null, otherwise onUnselected.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.Set;

import kotlin.Unit;

public final class FingerprintDispatchAction implements kotlin.jvm.functions.Function0 {
    public final Set fingerprints;
    public final kotlin.jvm.functions.Function1 onSelected;
    public final PGPKeyEntity keyEntity;
    public final kotlin.jvm.functions.Function1 onUnselected;

    public FingerprintDispatchAction(
            Set fingerprints, kotlin.jvm.functions.Function1 onSelected, PGPKeyEntity keyEntity, kotlin.jvm.functions.Function1 onUnselected) {
        this.fingerprints = fingerprints;
        this.onSelected = onSelected;
        this.keyEntity = keyEntity;
        this.onUnselected = onUnselected;
    }

    @Override
    public Object invoke() {
        kotlin.jvm.functions.Function1 fn;
        // Only whether the set is null matters. An empty set still routes to onSelected, and its
        // contents are never checked.
        if (fingerprints != null) {
            fn = this.onSelected;
        } else {
            fn = this.onUnselected;
        }
        // keyEntity must be non-null, since getFingerprint is called on it before either callback
        // runs.
        String fingerprint = this.keyEntity.getFingerprint();
        fn.invoke(fingerprint);
        return Unit.INSTANCE;
    }
}
