/*
 * Supplies a default value picked by an integer mode, wherever a no-argument Callback producer is
 * expected. Each call to invoke runs the chosen branch again, so branches that build objects, draw
 * a random UUID or read the clock give a new value on every call rather than a cached one. Several
 * modes give the same kind of result: 1, 22 and 27 return the app's shared preferences, 2 and 20 a
 * new KeyServerClient, and 3 and 19 a state holder that starts at false. The mode is set at
 * construction and is the only state.
 */
package app.pgp.ui;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.crypto.pqc.CompositeKemLibrePGP;
import com.zaldavia.android.ui.share.ProcessTextActivity;
import com.zaldavia.android.ui.share.ShareTargetActivity;

import java.util.UUID;

import app.adapter.ComposerUtils;
import app.adapter.CompositionKey;
import app.adapter.StatePolicies;
import app.keydetail.KeyringModes;
import app.pgp.IncorrectKeyPassphraseException;
import app.pgp.IncorrectKeyPassphraseFailure;
import app.pgp.IncorrectSigningPassphraseException;
import app.pgp.SigningPassphraseMissingException;
import app.pgp.SigningPassphraseRequestException;
import app.pgp.SigningPassphraseRequiredException;
import app.sharetarget.ShareTargetScreensKt;
import app.sharetarget.ViewModelFactory;
import app.ui.util.AppHelpers;
import defaults.Defaults;
import functional.Callback;
import app.guard.KeyServerClient;
import keyserver.KeyServerConfig;
import repository.KeyRepository;
import scan.ScanDefaults;
import units.Measure;

public final class DefaultProvider implements Callback {
    /**
     * Picks the branch in invoke. Values outside 0 to 28, negative ones included, fall to the
     * default branch, which returns null.
     */
    public final int mode;

    public DefaultProvider(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return Boolean.FALSE;
            case 1:
                {
                    ZaldaViaApp instance = ZaldaViaApp.instance;
                    // Opens the app-wide preferences file in private mode (0 is
                    // Context.MODE_PRIVATE). Modes 22 and 27 use the same file name, so all three
                    // read and write one store.
                    return AppHelpers.app().getSharedPreferences("zaldavia_prefs", 0);
                }
            case 2:
                return new KeyServerClient();
            case 3:
                // Creates a new observable state that starts at false and uses the default policy.
                // Mode 19 builds an equal but separate holder, so each call gets its own instance.
                return ComposerUtils.stateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 4:
                return CompositeKemLibrePGP.primarySpec();
            case 5:
                return CompositeKemLibrePGP.secondarySpec();
            case 6:
                return UUID.randomUUID().toString();
            // Modes 7 to 16 each return a newly built exception or failure object without throwing
            // it, so the caller decides what to do with it. Modes 7, 9 and 12 give the same type,
            // as do 8, 10 and 13.
            case 7:
                return new SigningPassphraseRequiredException();
            case 8:
                return new IncorrectKeyPassphraseException();
            case 9:
                return new SigningPassphraseRequiredException();
            case 10:
                return new IncorrectKeyPassphraseException();
            case 11:
                return new SigningPassphraseMissingException();
            case 12:
                return new SigningPassphraseRequiredException();
            case 13:
                return new IncorrectKeyPassphraseException();
            case 14:
                return new IncorrectKeyPassphraseFailure();
            case 15:
                return new SigningPassphraseRequestException();
            case 16:
                return new IncorrectSigningPassphraseException();
            case 17:
                // Boxes the wall-clock time in milliseconds as read when invoke runs, not when the
                // provider was built.
                return Long.valueOf(System.currentTimeMillis());
            case 18:
                return Defaults.create();
            case 19:
                return ComposerUtils.stateOf(Boolean.FALSE, StatePolicies.DEFAULT);
            case 20:
                return new KeyServerClient();
            case 21:
                return ComposerUtils.stateOf(new KeyringModes(null, null, 7), StatePolicies.DEFAULT);
            case 22:
                {
                    ZaldaViaApp instance = ZaldaViaApp.instance;
                    return AppHelpers.app().getSharedPreferences("zaldavia_prefs", 0);
                }
            case 23:
                return KeyServerConfig.create();
            case 24:
                return ScanDefaults.defaults;
            case 25:
                {
                    Measure measure = Measure.DEFAULT;
                    return Float.valueOf(0.0f);
                }
            case 26:
                {
                    int resultCode = ProcessTextActivity.resultCancelled;
                    ZaldaViaApp instance = ZaldaViaApp.instance;
                    KeyRepository keyRepository = AppHelpers.app().keyRepository();
                    // Builds a view-model factory over the app's key repository. Mode 28 does the
                    // same but passes 1 instead of 0 as the second argument.
                    return new ViewModelFactory(keyRepository, 0);
                }
            case 27:
                {
                    ZaldaViaApp instance = ZaldaViaApp.instance;
                    return AppHelpers.app().getSharedPreferences("zaldavia_prefs", 0);
                }
            case 28:
                {
                    int resultCode = ShareTargetActivity.resultCancelled;
                    ZaldaViaApp instance = ZaldaViaApp.instance;
                    KeyRepository keyRepository = AppHelpers.app().keyRepository();
                    return new ViewModelFactory(keyRepository, 1);
                }
            default:
                {
                    CompositionKey localKey = ShareTargetScreensKt.localKey;
                    // Any mode not listed yields null, so a caller that needs a non-null value
                    // must use a mode from 0 to 28.
                    return null;
                }
        }
    }
}
