/*
 * Replays a KeyDetailHelpers.RevokedBanner call for the stored PGPKeyEntity: invoke casts the
 * composer to a2.p_2 and passes the entity with a2.d_2.a0(1) as the flags.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import kotlin.Unit;

public final class KeyDeleteTask implements tb.e_2 {
    /**
     * Any kind value, 0 included, leads to the same RevokedBanner call.
     */
    public final int kind;
    public final PGPKeyEntity entity;

    public KeyDeleteTask(PGPKeyEntity entity, int id, int kind) {
        this.kind = kind;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        // A composer of another type fails here with ClassCastException before the banner is
        // reached.
        a2.p_2 composer1 = (a2.p_2) composer;
        switch (kind) {
            case 0:
                {
                    KeyDetailHelpers.RevokedBanner(entity, composer1, a2.d_2.a0(1));
                    break;
                }
            default:
                {
                    KeyDetailHelpers.RevokedBanner(entity, composer1, a2.d_2.a0(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
