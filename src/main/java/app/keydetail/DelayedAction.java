/*
 * Wraps a no-argument callback so it runs only when skip is false, and returns Unit either way.
 * classId picks one of eleven branches in invoke, but every branch, 0 through 9 and default, makes
 * the same check and call, so its value does not change the result.
 */
package app.keydetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelayedAction implements Function0 {
    // Selects which of the merged call sites this lambda stands for.
    public final int classId;
    /**
     * Callback run by invoke each time it is called while $skip is false; a null value then throws
     * NullPointerException.
     */
    public final Function0 $onDone;
    /**
     * When true, invoke returns Unit without touching $onDone.
     */
    public final boolean $skip;

    /**
     * Arguments come in the order classId, onDone, skip, which differs from the order the fields
     * are assigned; this is harmless because each final field is set exactly once.
     */
    public DelayedAction(int classId, Function0 onDone, boolean skip) {
        this.classId = classId;
        this.$skip = skip;
        this.$onDone = onDone;
    }

    @Override
    public final Object invoke() {
        // For example, classId 3 with skip false runs onDone once and returns Unit; the same call
        // with skip true returns Unit and runs nothing.
        switch (this.classId) {
            case 0:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 2:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 3:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 4:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 5:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 6:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 7:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 8:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            case 9:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.$skip) {
                    this.$onDone.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
