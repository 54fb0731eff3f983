/*
 * Dispatcher that re-invokes one of nine screen sections for the keyring and import screens,
 * chosen by index. Each branch passes the same KeyringUiState and KeyGenViewModel with the
 * composer. Each uses flags from ComposerUtils.updateChangedFlags(1) rather than the incoming
 * integer. Index 0 draws ExchangeOptions. Indexes 1 to 6 draw ImportScreenKt sections: URL,
 * activity box, WKD, header card, keyserver and GitHub. Index 7 draws SubkeyOptions, and any other
 * index draws KeyAuthOptions.
 */
package app.exchange;

import functional.Function2;

import app.keydetail.ImportScreenKt;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringScreenKt;
import app.keydetail.KeyringUiState;

import kotlin.Unit;

import app.pgp.ui2.PgpKeyUi;

import app.adapter.Composer;
import app.adapter.ComposerUtils;

public final class ViewModelActionHandler implements Function2 {
    public final int index;
    /**
     * This is a snapshot of the UI state taken when the handler was built; the handler never reads
     * it again from a flow.
     */
    public final KeyringUiState state;
    public final KeyGenViewModel viewModel;

    public ViewModelActionHandler(KeyringUiState keyringUiState, KeyGenViewModel keyGenViewModel, int i, int i2) {
        this.index = i2;
        this.state = keyringUiState;
        this.viewModel = keyGenViewModel;
    }

    @Override // functional.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (this.index) {
            case 0:
                // Every branch calls updateChangedFlags with 1, so the flags a section receives do
                // not depend on which index was chosen.
                int updateChangedFlags = ComposerUtils.updateChangedFlags(1);
                PgpKeyUi.ExchangeOptions(this.state, this.viewModel, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.UrlSection(this.state, this.viewModel, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.ActivityBox(this.state, this.viewModel, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.WkdSection(this.state, this.viewModel, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.HeaderCard(this.state, this.viewModel, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.KeyserverSection(this.state, this.viewModel, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = ComposerUtils.updateChangedFlags(1);
                ImportScreenKt.GithubSection(this.state, this.viewModel, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            case 7:
                int updateChangedFlags8 = ComposerUtils.updateChangedFlags(1);
                KeyringScreenKt.SubkeyOptions(this.state, this.viewModel, composer, updateChangedFlags8);
                return Unit.INSTANCE;
            // Index 8 and every index outside 0 to 7 reach KeyAuthOptions, so an index out of
            // range still draws that section.
            default:
                int updateChangedFlags9 = ComposerUtils.updateChangedFlags(1);
                KeyringScreenKt.KeyAuthOptions(this.state, this.viewModel, composer, updateChangedFlags9);
                return Unit.INSTANCE;
        }
    }
}
