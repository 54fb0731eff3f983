/*
 * Zero-argument action that reports the entity's fingerprint to one of two callbacks, depending on
 * whether a key set was supplied, and returns Unit.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import java.util.Set;
import kotlin.Unit;

public final class FingerprintAction implements Function0 {
    public final Set keys;
    public final Function1 onFound;
    public final PGPKeyEntity entity;
    public final boolean allowEmpty;
    public final Function1 onMissing;

    public FingerprintAction(
            Set keys,
            Function1 onFound,
            PGPKeyEntity entity,
            boolean allowEmpty,
            Function1 onMissing) {
        this.keys = keys;
        this.onFound = onFound;
        this.entity = entity;
        this.allowEmpty = allowEmpty;
        this.onMissing = onMissing;
    }

    @Override
    public final Object invoke() {
        // Only a null set counts as absent: an empty non-null set still goes to onFound. With no
        // set, onMissing fires only when allowEmpty is false; with no set and allowEmpty true,
        // neither callback runs.
        if (keys != null) {
            onFound.invoke(entity.getFingerprint());
        } else if (!allowEmpty) {
            onMissing.invoke(entity.getFingerprint());
        }
        return Unit.INSTANCE;
    }
}
