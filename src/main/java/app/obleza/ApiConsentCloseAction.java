/*
 * Closes an ApiConsentActivity when invoked with no arguments. Whatever kind it was built with, it
 * reports result code 0 (Activity.RESULT_CANCELED) to the caller, finishes the activity and
 * returns Unit.
 */
package app.obleza;

import com.zaldavia.android.provider.ApiConsentActivity;

import kotlin.Unit;

public final class ApiConsentCloseAction implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final ApiConsentActivity activity;

    public ApiConsentCloseAction(ApiConsentActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Kind 0 and every other kind end the same way, so the kind value never changes the
        // outcome.
        switch (kind) {
            case 0:
                return cancel();
            default:
                return cancelOther();
        }
    }

    private Unit cancelOther() {
        int code = ApiConsentActivity.defaultCode;
        this.activity.setResult(0);
        this.activity.finish();
        return Unit.INSTANCE;
    }

    private Unit cancel() {
        int code = ApiConsentActivity.defaultCode;
        this.activity.setResult(0);
        this.activity.finish();
        return Unit.INSTANCE;
    }
}
