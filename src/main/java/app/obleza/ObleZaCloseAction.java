/*
 * Closes a ProviderObleZaActivity when invoked. For kind 0 and every other kind, it sets result
 * code 0 (Activity.RESULT_CANCELED), finishes the activity and returns Unit.
 */
package app.obleza;

import com.zaldavia.android.provider.ProviderObleZaActivity;

import kotlin.Unit;

public final class ObleZaCloseAction implements hb.a_2 {
    public final int kind;

    public final ProviderObleZaActivity activity;

    public ObleZaCloseAction(ProviderObleZaActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Both branches run identical steps, so the kind passed to the constructor does not change
        // the outcome.
        switch (kind) {
            case 0:
                return cancel();
            default:
                return cancelOther();
        }
    }

    private Unit cancelOther() {
        int code = ProviderObleZaActivity.defaultCode;
        this.activity.setResult(0);
        this.activity.finish();
        return Unit.INSTANCE;
    }

    private Unit cancel() {
        int code = ProviderObleZaActivity.defaultCode;
        this.activity.setResult(0);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
