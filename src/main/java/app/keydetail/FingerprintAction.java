package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;
import hb.a_2;
import hb.c_2;
import java.util.Set;
import kotlin.Unit;

public final class FingerprintAction implements a_2 {
    public final Set keys;
    public final c_2 onFound;
    public final PGPKeyEntity entity;
    public final boolean allowEmpty;
    public final c_2 onMissing;

    public FingerprintAction(
            Set keys,
            c_2 onFound,
            PGPKeyEntity entity,
            boolean allowEmpty,
            c_2 onMissing) {
        this.keys = keys;
        this.onFound = onFound;
        this.entity = entity;
        this.allowEmpty = allowEmpty;
        this.onMissing = onMissing;
    }

    @Override
    public final Object invoke() {
        // Only null is tested, so an empty set still counts as present and calls onFound. When
        // keys is null and allowEmpty is true, neither callback runs. entity must be non-null on
        // both call paths.
        if (keys != null) {
            onFound.invoke(entity.getFingerprint());
        } else if (!allowEmpty) {
            onMissing.invoke(entity.getFingerprint());
        }
        return Unit.INSTANCE;
    }
}
