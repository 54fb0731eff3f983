/*
 * Content lambda for the API consent screen that renders one call to k4_2.n. Its click handler is
 * a ConsentAction built from the activity, owner, key id and expiry value, and it is enabled only
 * while the value in $lastResult$delegate is false. The ConsentAction is kept between calls and
 * rebuilt only when one of those four inputs is reported changed or no value is stored yet.
 */
package app.keys2;

import com.zaldavia.android.provider.ApiConsentActivity;

import app.keydetail.ConsentAction;
import kotlin.Unit;
import w1.k4_2;

public final class ApiConsentContent implements tb.e_2 {
    public final ApiConsentActivity $activity;
    public final ApiClientAccess $owner;
    public final String $keyId;
    public final int $expiresAt;
    public final a2.c1_2 $lastResult$delegate;

    public ApiConsentContent(ApiConsentActivity apiConsentActivity, ApiClientAccess owner, String str, int i, a2.c1_2 lastResult) {
        this.$activity = apiConsentActivity;
        this.$owner = owner;
        this.$keyId = str;
        this.$expiresAt = i;
        this.$lastResult$delegate = lastResult;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        a2.p_2 composer = (a2.p_2) o;
        // When the low two bits of the second argument equal 2 (for example 6 & 3 == 2) and
        // composer.B() is true, the body is skipped.
        if ((((Number) o1).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            boolean enabled = !(Boolean) this.$lastResult$delegate.getValue();
            composer.U(1336179470);
            ApiConsentActivity activity = this.$activity;
            boolean activityChanged = composer.f(activity);
            ApiClientAccess owner = this.$owner;
            boolean anyChanged = activityChanged | composer.h(owner) | composer.f(this.$keyId) | composer.d(this.$expiresAt);
            Object actionValue = composer.K();
            // A value equal to a2.l_2.a means nothing is stored yet, so the action is created even
            // when no input changed.
            if (anyChanged || actionValue == a2.l_2.a) {
                ConsentAction consentAction = new ConsentAction(activity, this.$lastResult$delegate, owner, this.$keyId, this.$expiresAt, 2);
                composer.e0(consentAction);
                actionValue = consentAction;
            }
            tb.a_2 onClick = (tb.a_2) actionValue;
            composer.p(false);
            k4_2.n(onClick, null, enabled, null, null, null, ProviderComposables.headerLambda, composer, 805306368, 506);
        }
        return Unit.INSTANCE;
    }
}
