package app.keydetail;

import kotlin.Unit;

/** Forwards every param to {@code ImportScreensKt.ImportContent(...)}. */
public final class ScreenAction implements kotlin.jvm.functions.Function2 {
    public final int mode;
    public final KeyringUiState repo;
    public final KeyGenViewModel viewModel;
    public final kotlin.jvm.functions.Function1 action;
    public final int index;

    public ScreenAction(KeyringUiState repo, KeyGenViewModel viewModel, kotlin.jvm.functions.Function1 action, int index, int mode) {
        this.mode = mode;
        this.repo = repo;
        this.viewModel = viewModel;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        androidx.compose.runtime.Composer c = (androidx.compose.runtime.Composer) composer;
        switch (mode) {
            case 0: {
                // index has its low bit forced on before a0, so 2 becomes 3. Both modes make this
                // same call with the same arguments.
                ImportScreensKt.ImportContent(repo, viewModel, action, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1));
                return Unit.INSTANCE;
            }
            default: {
                ImportScreensKt.ImportContent(repo, viewModel, action, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(index | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
