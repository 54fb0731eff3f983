/*
 * Renders a SnackbarHost bound to one SnackbarHostState as a two-argument Compose content lambda,
 * and lets Compose skip that work when the group can be skipped. Each variant, 0 through 5 and the
 * default, runs the same skip check and SnackbarHost call, so two instances that differ only in
 * variant draw the same thing. The state object is kept for the life of the lambda and passed to
 * SnackbarHost on every call that does not skip.
 */
package app.card.ui;

import kotlin.Unit;
import androidx.compose.material3.SnackbarHostState;
import app.compose.bridge.ComposeCalls;

public final class ComposableLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Any int is accepted; values outside 0 to 5 reach the default case, which behaves like the
     * others.
     */
    public final int variant;
    /**
     * The host state shown by every variant; null is not checked here and goes straight to
     * ComposeCalls.SnackbarHost.
     */
    public final SnackbarHostState $button;

    public ComposableLambda(SnackbarHostState animationConfig, int i) {
        this.variant = i;
        this.$button = animationConfig;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each branch returns Unit.INSTANCE, so the caller gets no sign of whether the host was
        // drawn or skipped.
        switch (this.variant) {
            case 0: {
                // The first argument must be a Composer, or the cast throws ClassCastException
                // before anything is drawn or skipped.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.getSkipping() holds,
                // only composer.skipToGroupEnd() runs. Example: 6 & 3 is 2, so it may skip. 7 & 3 is 3, so it
                // always renders. The argument must be a Number.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Passes the host state, null for the two middle arguments and 6 as the final
                    // int; every case uses the same arguments.
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer, 6);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer2, 6);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer3, 6);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer4.getSkipping()) {
                    composer4.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer4, 6);
                }
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.Composer composer5 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer5.getSkipping()) {
                    composer5.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer5, 6);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                androidx.compose.runtime.Composer composer6 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer6.getSkipping()) {
                    composer6.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer6, 6);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer7 = (androidx.compose.runtime.Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer7.getSkipping()) {
                    composer7.skipToGroupEnd();
                } else {
                    ComposeCalls.SnackbarHost(this.$button, null, null, composer7, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
