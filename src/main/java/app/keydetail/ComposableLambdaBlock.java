/*
 * Draws a button whose click handler and enabled state are tied to the KeyDetailViewModel and to
 * the KeyDetailUiState read from stateFlow. Each invocation takes a composer and change bits, then
 * either takes the skip path through O() or builds the button. Across invocations the same
 * KeyDetailActions2 handler is reused unless h(state) reports true. The four branches differ only
 * in the int passed to U, the KeyDetailActions2 code (13, 17, 21 or 22), the busy flag read and
 * the KeyPrefs content.
 */
package app.keydetail;

import kotlin.Unit;

// Renders one of four confirm buttons, chosen by index; each is disabled while its operation runs.
public final class ComposableLambdaBlock implements tb.e_2 {
    /**
     * 0 picks the confirm branch, 1 apply, 2 submit; any other value falls to the save branch.
     */
    public final int index;

    public final KeyDetailViewModel state;
    /**
     * Read on every invocation rather than kept, so the enabled flag follows the latest
     * KeyDetailUiState each time the block runs.
     */
    public final a2.c1_2 stateFlow;

    public ComposableLambdaBlock(KeyDetailViewModel state, a2.c1_2 stateFlow, int index) {
        this.index = index;
        this.state = state;
        this.stateFlow = stateFlow;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        switch (index) {
            case 0: {
                a2.p_2 composer = (a2.p_2) composerArg;
                // The body runs unless the low two bits of changedArg equal 2 and B() returns
                // true. For changedArg 6, 6 & 3 is 2, so B() decides; for 7 the result is 3, and
                // the button is always built.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(-1948248572);
                    // A new KeyDetailActions2 is made and passed to e0 only when h(state) is true
                    // or K() returned a2.l_2.a; otherwise the object from K() is reused as the
                    // handler.
                    boolean z = composer.h(state);
                    Object value = composer.K();
                    if (z || value == a2.l_2.a) {
                        value = new KeyDetailActions2(state, 13);
                        composer.e0(value);
                    }
                    tb.a_2 actionCallback = (tb.a_2) value;
                    composer.p(false);
                    // The enabled argument is the negation of isConfirming, so the button turns
                    // off while a confirm is in progress and back on once the flag drops.
                    w1.k4_2.n(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isConfirming,
                            null,
                            null,
                            null,
                            KeyPrefs.confirmButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    // Skip path: only O() is called, and no handler or button is created.
                    composer.O();
                }
                break;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(-1948140125);
                    boolean z = composer.h(state);
                    Object value = composer.K();
                    if (z || value == a2.l_2.a) {
                        value = new KeyDetailActions2(state, 17);
                        composer.e0(value);
                    }
                    tb.a_2 actionCallback = (tb.a_2) value;
                    composer.p(false);
                    // Same pattern as the confirm branch, but the button is gated on isApplying
                    // and uses handler code 17.
                    w1.k4_2.n(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isApplying,
                            null,
                            null,
                            null,
                            KeyPrefs.applyButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.O();
                }
                break;
            }
            case 2: {
                a2.p_2 composer = (a2.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(-1522176854);
                    boolean z = composer.h(state);
                    Object value = composer.K();
                    if (z || value == a2.l_2.a) {
                        value = new KeyDetailActions2(state, 21);
                        composer.e0(value);
                    }
                    tb.a_2 actionCallback = (tb.a_2) value;
                    composer.p(false);
                    // Gated on isSubmitting with handler code 21.
                    w1.k4_2.n(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isSubmitting,
                            null,
                            null,
                            null,
                            KeyPrefs.submitButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.O();
                }
                break;
            }
            default: {
                a2.p_2 composer = (a2.p_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.B()) {
                    composer.U(-1947295226);
                    boolean z = composer.h(state);
                    Object value = composer.K();
                    if (z || value == a2.l_2.a) {
                        value = new KeyDetailActions2(state, 22);
                        composer.e0(value);
                    }
                    tb.a_2 actionCallback = (tb.a_2) value;
                    composer.p(false);
                    // Gated on isSaving with handler code 22. This branch also receives any index
                    // above 2.
                    w1.k4_2.n(
                            actionCallback,
                            null,
                            !((KeyDetailUiState) stateFlow.getValue()).isSaving,
                            null,
                            null,
                            null,
                            KeyPrefs.saveButtonContent,
                            composer,
                            805306368,
                            506);
                } else {
                    composer.O();
                }
                break;
            }
        }
        // Every branch breaks to here, so the block always returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
