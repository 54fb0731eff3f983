/*
 * Defers one of two dialogs to a later invoke call with a composer. The constructor used sets kind
 * to 0 for the backup dialog, built from a vault id, a name and an id, or to 1 for the QR code
 * dialog, built for a key and a recipient list. The Object-typed target, extra and onDone fields
 * hold different types per kind, and invoke casts them back to what that kind's constructor
 * stored.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import java.util.List;

import kotlin.Unit;
import app.pairing2.DialogComposables;
import app.pairing2.KeyUiHelpers;

public final class ImportActionContent implements tb.e_2 {
    /**
     * Object-typed so both kinds can share it; kind 0 stores a String here, kind 1 a PGPKeyEntity.
     */
    public final Object target;
    public final Object extra;
    public final Object onDone;
    public final gb.e_2 onError;
    public final int flags;
    public final tb.a_2 onStart;
    public final tb.a_2 onStop;
    public final tb.a_2 onAlt;
    public final int kind;

    /**
     * Kind is always 0 here. The last argument, flags, is stored and later passed as
     * BackupKeyDialog's final argument.
     */
    public ImportActionContent(final String target, final String extra, final Long onDone, final tb.c_2 onError, final tb.a_2 onStart, final tb.a_2 onStop, final tb.a_2 onAlt, final int n, final int flags) {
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
     * Kind is always set to 1 here, whatever the last argument holds, and n becomes flags, passed
     * as the third argument of showQrCodeDialog.
     */
    public ImportActionContent(final PGPKeyEntity pgpKeyEntity, final List list, final int n, final tb.a_2 onStart, final tb.a_2 onStop, final tb.a_2 onAlt, final tb.a_2 onDone, final tb.a_2 onError, final int kind) {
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
            // Only objects from the second constructor reach this branch, since it alone sets a
            // non-zero kind.
            default: {
                final PGPKeyEntity key = (PGPKeyEntity)this.target;
                final List recipients = (List)this.extra;
                final tb.a_2 onCancel = (tb.a_2)this.onDone;
                final tb.a_2 onError = (tb.a_2)this.onError;
                final a2.p_2 composer = (a2.p_2)o;
                ((Integer)o2).getClass();
                // The changed value passed on is always a2.d_2.a0(1), whatever flags or the
                // Integer argument hold.
                final int changed = a2.d_2.a0(1);
                KeyUiHelpers.showQrCodeDialog(key, recipients, this.flags, this.onStart, this.onStop, this.onAlt, onCancel, onError, composer, changed);
                return Unit.INSTANCE;
            }
            case 0: {
                final String vaultId = (String)this.target;
                final String name = (String)this.extra;
                final Long id = (Long)this.onDone;
                final tb.c_2 onSuccess = (tb.c_2)this.onError;
                final a2.p_2 composer2 = (a2.p_2)o;
                ((Integer)o2).getClass();
                final int changed2 = a2.d_2.a0(1);
                DialogComposables.BackupKeyDialog(vaultId, name, id, onSuccess, this.onStart, this.onStop, this.onAlt, composer2, changed2, this.flags);
                return Unit.INSTANCE;
            }
        }
    }
}
