/*
 * Two-argument callback that lays out the backup screen. Unless it takes the composer.O() path, it
 * uses i2.g_2.b to wrap two lambdas: a ScreenLambda around the top-bar action, and a
 * RestoreContent holding the view model, activity, context, state holder, controller and content
 * action. It then passes both to z6_2.a, in the second and tenth positions.
 */
package app.restore2;

import app.compose.runtime.c1_2;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import app.adapter.f1_2;

import w1.z6_2;

public final class BackupScreenContent implements tb.e_2 {
    public final tb.a_2 topBarAction;
    public final RestoreViewModel viewModel;
    public final MainActivity activity;
    public final Context context;
    public final c1_2 stateHolder;
    public final f1_2 controller;
    public final tb.a_2 contentAction;

    public BackupScreenContent(tb.a_2 topBarAction, RestoreViewModel viewModel, MainActivity activity, Context context, c1_2 stateHolder, f1_2 controller, tb.a_2 contentAction) {
        this.topBarAction = topBarAction;
        this.viewModel = viewModel;
        this.activity = activity;
        this.context = context;
        this.stateHolder = stateHolder;
        this.controller = controller;
        this.contentAction = contentAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a2.p_2 composer = (a2.p_2) obj;
        // This uses the same gate as the other screen callbacks: when the low two bits equal 2 and
        // composer.B() is true, none of the lambdas below are built.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.B()) {
            composer.O();
        } else {
            i2.b_2 topBar = i2.g_2.b(179177505, new ScreenLambda(this.topBarAction, 1), composer);
            z6_2.a(null, topBar, null, null, null, 0, 0L, 0L, null,
                    i2.g_2.b(-852936522, new RestoreContent(this.viewModel, this.activity, this.context, this.stateHolder, this.controller, this.contentAction), composer),
                    composer, 805306416, 509);
        }
        return Unit.INSTANCE;
    }
}
