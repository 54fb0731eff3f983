package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

/**
 * Shows RevokedBanner for entity whatever kind is given, since both branches are identical.
 */
public final class KeyDeleteTask implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final PGPKeyEntity entity;

    /**
     * id is accepted but not stored.
     */
    public KeyDeleteTask(PGPKeyEntity entity, int id, int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        switch (kind) {
            case 0:
                {
                    KeyDetailHelpers.RevokedBanner(entity, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    KeyDetailHelpers.RevokedBanner(entity, composer1, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
