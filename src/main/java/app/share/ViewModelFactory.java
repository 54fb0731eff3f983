/*
 * Supplies ShareTargetViewModel instances built around one shared KeyManager.
 */
package app.share;

import app.keys3.KeyManager;

public final class ViewModelFactory implements androidx.lifecycle.e1_2 {
    public final KeyManager service;

    public ViewModelFactory(KeyManager service) {
        this.service = service;
    }

    @Override
    public final androidx.lifecycle.b1_2 a(Class modelClass) {
        return new ShareTargetViewModel(this.service);
    }
}
