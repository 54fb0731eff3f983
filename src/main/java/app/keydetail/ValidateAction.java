/*
 * Zero-argument click handler for the two import fields. Mode 0 reads importUrl and isFetchingUrl;
 * any other mode reads importGitHubUser and isFetchingGitHub. ImportKeyFromUrlCoroutine receives 0
 * for mode 0 and 1 otherwise, so mode 2 behaves like mode 1. The coroutine is passed to dc.c0_2.u
 * with androidx.lifecycle.v0_2.j(viewModel).
 */
package app.keydetail;

import kotlin.Unit;

/** Hides the keyboard, then starts an import for the trimmed input unless it is blank or one is already running. */
public final class ValidateAction implements tb.a_2 {
    public final int mode;
    /**
     * May be null, in which case invoke skips the a() call. When it is set it must be an l3.k1_2,
     * or the cast throws.
     */
    public final l3.m2_2 job;
    public final KeyGenViewModel viewModel;

    public ValidateAction(l3.m2_2 job, KeyGenViewModel viewModel, int mode) {
        this.mode = mode;
        this.job = job;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                l3.m2_2 clickHandler = job;
                if (clickHandler != null) {
                    ((l3.k1_2) clickHandler).a();
                }
                KeyGenViewModel viewModel = this.viewModel;
                String str = bc.l_2.R0(((KeyringUiState) viewModel.state.getValue()).importUrl).toString();
                gc.v0_2 mutableStateFlow = viewModel.state;
                // The text and the fetching flag come from two separate getValue reads at click
                // time. If bc.l_2.x0 reports the text as true, or a fetch is already running, the
                // click does nothing beyond the a() call.
                if (!bc.l_2.x0(str) && !((KeyringUiState) mutableStateFlow.getValue()).isFetchingUrl) {
                    dc.c0_2.u(androidx.lifecycle.v0_2.j(viewModel), null, null, new ImportKeyFromUrlCoroutine(viewModel, str, null, 0), 3);
                }
                return Unit.INSTANCE;
            }
            default: {
                l3.m2_2 clickHandler = job;
                if (clickHandler != null) {
                    ((l3.k1_2) clickHandler).a();
                }
                KeyGenViewModel viewModel = this.viewModel;
                String str = bc.l_2.R0(((KeyringUiState) viewModel.state.getValue()).importGitHubUser).toString();
                gc.v0_2 mutableStateFlow = viewModel.state;
                if (!bc.l_2.x0(str) && !((KeyringUiState) mutableStateFlow.getValue()).isFetchingGitHub) {
                    dc.c0_2.u(androidx.lifecycle.v0_2.j(viewModel), null, null, new ImportKeyFromUrlCoroutine(viewModel, str, null, 1), 3);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
