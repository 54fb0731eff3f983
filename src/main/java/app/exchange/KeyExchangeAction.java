/*
 * Composable body that draws one section of the key-import screen, picked by kind, for a fixed
 * KeyringUiState and KeyGenViewModel. kind 0 draws the QR exchange section from BundleScreens.
 * Kinds 1 to 5 draw the URL, QR scanner overlay, WKD, progress overlay and keyserver sections from
 * ImportScreensKt, and any other value draws the GitHub section. Each branch passes the value of
 * d_2.a0(1) as its last argument.
 */
package app.exchange;

import app.compose.runtime.d_2;
import app.compose.runtime.p_2;

import app.encrypt.BundleScreens;

import app.keydetail.ImportScreensKt;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;

import kotlin.Unit;

import tb.e_2;

public final class KeyExchangeAction implements e_2 {
    public final int kind;
    /**
     * state is a value fixed at construction, not a holder read on each call.
     */
    public final KeyringUiState state;
    public final KeyGenViewModel model;

    public KeyExchangeAction(KeyringUiState state, KeyGenViewModel model, int unused, int kind) {
        this.kind = kind;
        this.state = state;
        this.model = model;
    }

    @Override
    public Object invoke(Object changed, Object of_ordinal) {
        p_2 composer = (p_2) changed;
        ((Integer) of_ordinal).getClass();
        switch (this.kind) {
            case 0:
                int key = d_2.a0(1);
                BundleScreens.ExchangeQrSection(this.state, this.model, composer, key);
                break;
            case 1:
                int key2 = d_2.a0(1);
                ImportScreensKt.UrlSection(this.state, this.model, composer, key2);
                break;
            case 2:
                int key3 = d_2.a0(1);
                ImportScreensKt.QrScannerOverlay(this.state, this.model, composer, key3);
                break;
            case 3:
                int key4 = d_2.a0(1);
                ImportScreensKt.WkdSection(this.state, this.model, composer, key4);
                break;
            case 4:
                int key5 = d_2.a0(1);
                ImportScreensKt.ProgressOverlay(this.state, this.model, composer, key5);
                break;
            case 5:
                int key6 = d_2.a0(1);
                ImportScreensKt.KeyserverSection(this.state, this.model, composer, key6);
                break;
            default:
                int key7 = d_2.a0(1);
                ImportScreensKt.GithubSection(this.state, this.model, composer, key7);
                break;
        }
        return Unit.INSTANCE;
    }
}
