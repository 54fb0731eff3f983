/*
 * Runs one of six state actions chosen by kind. Depending on the branch, index is a list position,
 * a seconds value, an operation code or a write cursor. Kinds 0 and 2 rebuild a list without the
 * element at index and write it back through the owning view model. Kind 3 saves a clipboard
 * timeout and copies it into UI state. Kind 4 changes a cached file under a shared lock and then
 * publishes the current hash again. The default branch writes one allocated byte to a
 * FrameChannel.
 */
package app.pgp.ui;

import app.io.FileUtils;
import app.keydetail.KeyGenViewModel;
import app.keydetail.KeyringUiState;
import app.pairing3.FrameChannel;
import app.pgp.PgpDefaults;
import app.pgp.SignatureHashStore;
import app.settings.SettingsUiState;
import app.settings.SettingsViewModel;
import collections.CollectionUtils2;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateActions implements Function0 {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * Fixes kind at 4, so this constructor always builds the signature-hash action, with index as
     * its operation code.
     */
    public StateActions(int index, a2.c1_2 state) {
        this.kind = 4;
        this.index = index;
        this.target = state;
    }

    /**
     * General form; the type the target needs depends on kind and is checked only by the cast when
     * invoke runs.
     */
    public StateActions(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                CryptoViewModel vm = (CryptoViewModel) target;
                int idx = index;
                MutableStateFlow uiState = vm.uiState;
                List list = ((EncryptUiState) uiState.getValue()).bundleAttachments;
                // An index outside the attachment list leaves state untouched. Example: [A, B, C]
                // with index 1 becomes [A, C]; with index 3 nothing changes.
                if (idx >= 0 && idx < list.size()) {
                    EncryptUiState current = (EncryptUiState) uiState.getValue();
                    Iterable iterable = (Iterable) list;
                    ArrayList result = new ArrayList();
                    int i = 0;
                    for (Object item : iterable) {
                        int index2 = i + 1;
                        // i only becomes negative after more than Integer.MAX_VALUE items, where
                        // the index would overflow.
                        if (i < 0) {
                            CollectionUtils2.throwIndexOverflow();
                            throw null;
                        }
                        ActionSource attachment = (ActionSource) item;
                        if (i != idx) {
                            result.add(item);
                        }
                        i = index2;
                    }
                    // The filtered list goes into a copy of current made through copy$default, and
                    // that copy replaces the flow's value.
                    uiState.setValue(EncryptUiState.copy$default(current,
                            null, null, null, null, null, null, null, null, null,
                            null, null, null, null, null, false, false, false,
                            null, null, null, false, null, null, null, null,
                            null, null, 0L, 0L, false, false, false, null,
                            null, false, null, false, false, false, false,
                            null, result, null, null, false, null, null, null,
                            null, null, null, false, null, false, null, null,
                            false, -1, 134215679));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ((k2.r_2) target).remove(index);
                return Unit.INSTANCE;
            }
            case 2: {
                KeyGenViewModel vm = (KeyGenViewModel) target;
                int idx = index;
                // Unlike kind 0, there is no bounds check here: an index that matches no position
                // yields a copy of all subkeys, which still goes to setSelectedKeys.
                Iterable subkeys = ((KeyringUiState) vm.state.getValue()).granularSubkeys;
                ArrayList result = new ArrayList();
                int i = 0;
                for (Object item : subkeys) {
                    int index2 = i + 1;
                    if (i < 0) {
                        CollectionUtils2.throwIndexOverflow();
                        throw null;
                    }
                    PgpDefaults subkey = (PgpDefaults) item;
                    if (i != idx) {
                        result.add(item);
                    }
                    i = index2;
                }
                KeyGenViewModel.setSelectedKeys(vm, result);
                return Unit.INSTANCE;
            }
            case 3: {
                SettingsViewModel vm = (SettingsViewModel) target;
                int seconds = index;
                // apply writes the preference asynchronously, so the UI state below is updated
                // without waiting for storage.
                vm.prefs.edit().putInt("clipboard_clear_seconds", seconds).apply();
                MutableStateFlow uiState = vm.uiState;
                // The new seconds value is placed into a copy of the current settings state.
                uiState.setValue(SettingsUiState.copy$default(
                        (SettingsUiState) uiState.getValue(),
                        false, false, false, false, false, false, false, false,
                        seconds, 0, 0, null, null, null, false, false,
                        null, null, null, false, false, false, null,
                        false, false, false, false, false, false, false,
                        null, null, null, null, -257, 15));
                return Unit.INSTANCE;
            }
            case 4: {
                int op = index;
                a2.c1_2 state = (a2.c1_2) target;
                // File changes happen under SignatureHashStore.lock. When cacheDir is null no file
                // is touched, but the state is still refreshed.
                synchronized (SignatureHashStore.lock) {
                    File dir = SignatureHashStore.cacheDir();
                    if (dir != null) {
                        File file = new File(dir, "signature_hash");
                        // Only op 8 and op 10 change files; any other value just refreshes the
                        // state.
                        switch (op) {
                            case 8:
                                file.delete();
                                break;
                            case 10: {
                                // Op 10 writes the text to a temporary file and renames it over
                                // signature_hash; if the rename fails, it writes the file directly
                                // and deletes the temporary copy.
                                File tmp = new File(dir, "signature_hash.tmp");
                                FileUtils.writeText(tmp, "SHA512\n");
                                if (!tmp.renameTo(file)) {
                                    FileUtils.writeText(file, "SHA512\n");
                                    tmp.delete();
                                }
                                break;
                            }
                        }
                    }
                }
                // Runs after the lock is released and in every case, so state shows whatever
                // currentHash reports after the change.
                state.setValue(SignatureHashStore.currentHash());
                return Unit.INSTANCE;
            }
            default: {
                FrameChannel frameChannel = (FrameChannel) target;
                // cursor is at least 1: index 0 or any negative index becomes 1, while index 5
                // stays 5.
                long cursor = Math.max(index, 1);
                byte[] padding = frameChannel.allocate(1);
                // Returns the result of write rather than Unit, unlike the other branches.
                return frameChannel.write(padding[0], cursor);
            }
        }
    }
}
