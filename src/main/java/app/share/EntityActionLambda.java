/*
 * Binds a PGPKeyEntity to a one-argument callback so a no-argument action can later hand the
 * callback either the entity or one of its fields. The variant decides what is passed: the entity
 * itself for 0 and 4, its fingerprint for 1 to 3, a notes label for 5, and its user email for any
 * other value.
 */
package app.share;

import com.zaldavia.android.data.PGPKeyEntity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import util.collections.StringUtils;

public final class EntityActionLambda implements Function0 {
    /**
     * Chosen by the caller through the first constructor argument. Values from 6 upward all take
     * the user-email branch.
     */
    public final int variant;
    public final PGPKeyEntity entity;
    public final Function1 callback;

    public EntityActionLambda(int i, PGPKeyEntity rect, Function1 offset) {
        this.variant = i;
        this.callback = offset;
        this.entity = rect;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.entity);
                break;
            case 1:
                this.callback.invoke(this.entity.getFingerprint());
                break;
            case 2:
                this.callback.invoke(this.entity.getFingerprint());
                break;
            case 3:
                this.callback.invoke(this.entity.getFingerprint());
                break;
            case 4:
                this.callback.invoke(this.entity);
                break;
            case 5:
                PGPKeyEntity entity = this.entity;
                String notes = entity.getNotes();
                // Builds a label from the notes. Null or blank notes give "Add notes", while text
                // such as "old key" gives "Edit notes". The null check runs first, so isBlank
                // never receives null.
                this.callback.invoke(notes != null && !StringUtils.isBlank(notes) ? "Edit notes" : "Add notes");
                break;
            default:
                this.callback.invoke(this.entity.getUserEmail());
                break;
        }
        return Unit.INSTANCE;
    }
}
