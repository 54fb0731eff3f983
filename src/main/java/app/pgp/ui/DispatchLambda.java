package app.pgp.ui;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.keydetail.KeyDetailUtils;
import app.pgp.ui2.PgpKeyUi;
import app.ui.util.AppHelpers;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * Calls one of four dialog functions, chosen by kind, with the stored service and action. Kinds 0
 * and 1 both open exportDialog, 2 opens KeyStateDialog, and any other value opens
 * EncryptSaveDialog.
 */
public final class DispatchLambda implements Function2 {
    public final int kind;
    public final EncryptUiState service;
    public final Function0 action;

    public DispatchLambda(EncryptUiState service, Function0 action, int i, int kind) {
        this.kind = kind;
        this.service = service;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.exportDialog(this.service, this.action, composer, flags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags2 = RecomposeScopeImplKt.updateChangedFlags(1);
                AppHelpers.exportDialog(this.service, this.action, composer2, flags2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags3 = RecomposeScopeImplKt.updateChangedFlags(1);
                PgpKeyUi.KeyStateDialog(this.service, this.action, composer3, flags3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags4 = RecomposeScopeImplKt.updateChangedFlags(1);
                KeyDetailUtils.EncryptSaveDialog(this.service, this.action, composer4, flags4);
                return Unit.INSTANCE;
        }
    }
}
