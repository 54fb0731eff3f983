/*
 * Collects emitted output kinds and triggers confirm haptic feedback for some of them. With
 * classId 0 only EncryptedOutput triggers it; with any other classId PlainOutput or ArmoredOutput
 * do. Each emission returns Unit without suspending.
 */
package app.pgp.ui;

import app.batch.HapticFeedbackHelper;
import ub.FlowCollector;
import xa.Continuation;

import kotlin.Unit;

public final class EventFlowCollector implements FlowCollector {
    public final int classId;
    public final HapticFeedbackHelper listener;

    public EventFlowCollector(HapticFeedbackHelper listener, int classId) {
        this.classId = classId;
        this.listener = listener;
    }

    @Override
    public final Object emit(Object value, Continuation completion) {
        switch (classId) {
            case 0:
                // A non-null value that is not an OutputKind throws ClassCastException; null
                // passes the cast and produces no feedback.
                if ((OutputKind) value instanceof EncryptedOutput) {
                    listener.performConfirmFeedback();
                }
                return Unit.INSTANCE;
            default:
                {
                    OutputKind kind = (OutputKind) value;
                    if (kind instanceof PlainOutput || kind instanceof ArmoredOutput) {
                        listener.performConfirmFeedback();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
