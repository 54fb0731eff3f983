/*
 * Renders a screen body when invoked with an a2.p_2 and a Number. It either skips or builds three
 * i2.b_2 parts with i2.g_2.b and hands them to w1.v_2.b in a single call. The first part wraps
 * ComposeLambda over the items and processing flag, and the second wraps ListItemLambda, which
 * also gets $selected. The third wraps DeleteKeyContent, which receives every captured value,
 * including the view model, scope, context, snackbar and all four callbacks. Each part is built on
 * the same a2.p_2 that invoke received.
 */
package app.keydetail;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import app.pgp.ui.ComposeLambda;

public final class ScreenContent implements hb.e_2 {
    public final List $items;
    public final boolean $processing;
    public final a2.c1_2 $selected;
    public final KeyGenViewModel $viewModel;
    public final a2.c1_2 $phase$delegate;
    public final rb.z_2 $scope;
    public final Context $context;
    public final hb.a_2 $onClick;
    public final w1.z7_2 $snackbar;
    public final a2.c1_2 $visible;
    public final hb.a_2 $onConfirm;
    public final hb.a_2 $onCancel;
    public final hb.a_2 $onDismiss;

    public ScreenContent(final List $items, final boolean $processing, final a2.c1_2 $selected, final KeyGenViewModel $viewModel, final a2.c1_2 $phase$delegate, final rb.z_2 $scope, final Context $context, final hb.a_2 $onClick, final w1.z7_2 $snackbar, final a2.c1_2 $visible, final hb.a_2 $onConfirm, final hb.a_2 $onCancel, final hb.a_2 $onDismiss) {
        this.$items = $items;
        this.$processing = $processing;
        this.$selected = $selected;
        this.$viewModel = $viewModel;
        this.$phase$delegate = $phase$delegate;
        this.$scope = $scope;
        this.$context = $context;
        this.$onClick = $onClick;
        this.$snackbar = $snackbar;
        this.$visible = $visible;
        this.$onConfirm = $onConfirm;
        this.$onCancel = $onCancel;
        this.$onDismiss = $onDismiss;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final a2.p_2 composer = (a2.p_2) o;
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((((Number) o2).intValue() & 0x3) == 0x2 && composer.B()) {
            composer.O();
        }
        else {
            final List list = this.$items;
            final boolean processing = this.$processing;
            final i2.b_2 composableLambda = i2.g_2.b(1103319497, new ComposeLambda(list, processing, 2), composer);
            final a2.c1_2 state = this.$selected;
            // ListItemLambda and DeleteKeyContent receive the same a2.c1_2 object for $selected,
            // so both parts work on one shared selection holder.
            final i2.b_2 composableLambda1 = i2.g_2.b(-2104688249, new ListItemLambda(list, state, processing, 1), composer);
            final hb.a_2 callback = this.$onCancel;
            final hb.a_2 callback2 = this.$onDismiss;
            final List $items = this.$items;
            final boolean $processing = this.$processing;
            final KeyGenViewModel $viewModel = this.$viewModel;
            final a2.c1_2 $phase$delegate = this.$phase$delegate;
            final rb.z_2 $scope = this.$scope;
            final Context $context = this.$context;
            final hb.a_2 $onClick = this.$onClick;
            final w1.z7_2 $snackbar = this.$snackbar;
            final a2.c1_2 $visible = this.$visible;
            final hb.a_2 $onConfirm = this.$onConfirm;
            w1.v_2.b(composableLambda, null, composableLambda1, i2.g_2.b(-1832916802, new DeleteKeyContent($items, $processing, state, $viewModel, $phase$delegate, $scope, $context, $onClick, $snackbar, $visible, $onConfirm, callback, callback2), composer), 0.0F, null, null, composer, 3462, 242);
        }
        return Unit.INSTANCE;
    }
}
