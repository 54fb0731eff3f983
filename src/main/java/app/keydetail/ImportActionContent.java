package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import kotlin.Unit;
import app.pairing2.DialogComposables;
import app.pairing2.KeyUiHelpers;

/**
 * Kind 0 shows BackupKeyDialog and kind 1 shows showQrCodeDialog. The fields are typed Object and
 * cast back in invoke, so each instance must come from the constructor matching its kind.
 */
public final class ImportActionContent implements kotlin.jvm.functions.Function2 {
    public final Object target;
    public final Object extra;
    public final Object onDone;
    public final kotlin.Function onError;
    public final int flags;
    public final kotlin.jvm.functions.Function0 onStart;
    public final kotlin.jvm.functions.Function0 onStop;
    public final kotlin.jvm.functions.Function0 onAlt;
    public final int kind;

    /**
     * Always sets kind 0 and ignores n.
     */
    public ImportActionContent(final String target, final String extra, final Long onDone, final kotlin.jvm.functions.Function1 onError, final kotlin.jvm.functions.Function0 onStart, final kotlin.jvm.functions.Function0 onStop, final kotlin.jvm.functions.Function0 onAlt, final int n, final int flags) {
        this.kind = 0;
        this.target = target;
        this.extra = extra;
        this.onDone = onDone;
        this.onError = onError;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onAlt = onAlt;
        this.flags = flags;
    }

    /**
     * Always sets kind 1 whatever the kind argument is; n is stored in flags.
     */
    public ImportActionContent(final PGPKeyEntity pgpKeyEntity, final List list, final int n, final kotlin.jvm.functions.Function0 onStart, final kotlin.jvm.functions.Function0 onStop, final kotlin.jvm.functions.Function0 onAlt, final kotlin.jvm.functions.Function0 onDone, final kotlin.jvm.functions.Function0 onError, final int kind) {
        this.kind = 1;
        this.target = pgpKeyEntity;
        this.extra = list;
        this.flags = n;
        this.onStart = onStart;
        this.onStop = onStop;
        this.onAlt = onAlt;
        this.onDone = onDone;
        this.onError = onError;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            // Listed first, but this branch covers every kind except 0. Here onDone holds the
            // cancel callback and onError the error callback.
            default: {
                final PGPKeyEntity key = (PGPKeyEntity)this.target;
                final List recipients = (List)this.extra;
                final kotlin.jvm.functions.Function0 onCancel = (kotlin.jvm.functions.Function0)this.onDone;
                final kotlin.jvm.functions.Function0 onError = (kotlin.jvm.functions.Function0)this.onError;
                final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                final int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                KeyUiHelpers.showQrCodeDialog(key, recipients, this.flags, this.onStart, this.onStop, this.onAlt, onCancel, onError, composer, changed);
                return Unit.INSTANCE;
            }
            // In this branch onDone holds a Long id and onError the success callback, and flags
            // goes last in the call rather than third.
            case 0: {
                final String vaultId = (String)this.target;
                final String name = (String)this.extra;
                final Long id = (Long)this.onDone;
                final kotlin.jvm.functions.Function1 onSuccess = (kotlin.jvm.functions.Function1)this.onError;
                final androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)o;
                ((Integer)o2).getClass();
                final int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                DialogComposables.BackupKeyDialog(vaultId, name, id, onSuccess, this.onStart, this.onStop, this.onAlt, composer2, changed2, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
