/*
 * Composable callback that ignores changed and renders ImportScreensKt.ImportContent with the
 * stored state, view model and action. Both branches are identical, so mode has no effect.
 */
package app.keydetail;

import kotlin.Unit;

/** Forwards every param to {@code ImportScreensKt.ImportContent(...)}. */
public final class ScreenAction implements tb.e_2 {
    public final int mode;
    public final KeyringUiState repo;
    public final KeyGenViewModel viewModel;
    public final tb.c_2 action;
    public final int index;

    public ScreenAction(KeyringUiState repo, KeyGenViewModel viewModel, tb.c_2 action, int index, int mode) {
        this.mode = mode;
        this.repo = repo;
        this.viewModel = viewModel;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        a2.p_2 c = (a2.p_2) composer;
        switch (mode) {
            case 0: {
                // index | 1 sets the lowest bit before the value goes to a2.d_2.a0: index 4 gives
                // 5, while index 5 stays 5.
                ImportScreensKt.ImportContent(repo, viewModel, action, c, a2.d_2.a0(index | 1));
                return Unit.INSTANCE;
            }
            default: {
                ImportScreensKt.ImportContent(repo, viewModel, action, c, a2.d_2.a0(index | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
