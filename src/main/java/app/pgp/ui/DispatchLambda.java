/*
 * Forwards a composer call to one of three dialog functions, passing the stored EncryptUiState and
 * action. Kinds 0 and 1 both call AppHelpers.exportDialog, kind 2 calls PgpKeyUi.KeyStateDialog
 * and any other kind calls KeyDetailUtils.EncryptSaveDialog.
 */
package app.pgp.ui;

import app.adapter.d_2;
import app.adapter.p_2;
import app.keydetail.KeyDetailUtils;
import app.pgp.ui2.PgpKeyUi;
import app.ui.util.AppHelpers;
import hb.a_2;
import hb.e_2;

import kotlin.Unit;

public final class DispatchLambda implements e_2 {
    public final int kind;
    public final EncryptUiState service;
    public final a_2 action;

    public DispatchLambda(EncryptUiState service, a_2 action, int i, int kind) {
        this.kind = kind;
        this.service = service;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                p_2 composer = (p_2) obj;
                ((Integer) obj2).getClass();
                int flags = d_2.a0(1);
                AppHelpers.exportDialog(this.service, this.action, composer, flags);
                return Unit.INSTANCE;
            case 1:
                p_2 composer2 = (p_2) obj;
                ((Integer) obj2).getClass();
                int flags2 = d_2.a0(1);
                AppHelpers.exportDialog(this.service, this.action, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                p_2 composer3 = (p_2) obj;
                ((Integer) obj2).getClass();
                int flags3 = d_2.a0(1);
                PgpKeyUi.KeyStateDialog(this.service, this.action, composer3, flags3);
                return Unit.INSTANCE;
            default:
                p_2 composer4 = (p_2) obj;
                ((Integer) obj2).getClass();
                int flags4 = d_2.a0(1);
                KeyDetailUtils.EncryptSaveDialog(this.service, this.action, composer4, flags4);
                return Unit.INSTANCE;
        }
    }
}
