/*
 * Creates a repository chosen by id. Id 0 yields an SshKeyStore backed by the app's secure key
 * store, and any other id yields a RecipientGroupRepository over the database's recipient group
 * DAO.
 */
package app.screens;

import app.adapter.Adapter;

import app.keyring2.RecipientGroupRepository;

import app.sshkeys.SshKeyStore;

import com.zaldavia.android.ZaldaViaApp;

import functional.Callback;

public final class RepositoryProvider implements Callback {
    public final int id;
    public final ZaldaViaApp app;

    public RepositoryProvider(ZaldaViaApp zaldaViaApp, int id) {
        this.id = id;
        this.app = zaldaViaApp;
    }

    @Override
    public final Object invoke() {
        ZaldaViaApp zaldaViaApp = ZaldaViaApp.instance;
        // Each call builds a fresh object, and nothing is kept between invocations.
        switch (this.id) {
            case 0:
                // Uses the app passed to the constructor, not ZaldaViaApp.instance.
                return new SshKeyStore(new Adapter(20, this.app.getSecureKeyStore()));
            default:
                return new RecipientGroupRepository(this.app.getDatabase().recipientGroupDao());
        }
    }
}
