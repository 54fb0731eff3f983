package app.keydetail;

import android.content.Context;

import java.util.List;

import kotlin.Unit;
import app.pgp.ui.ComposeLambda;

/**
 * Captures the key screen's state. Every field is final, so each invoke rebuilds the content from
 * one fixed set of values.
 */
public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final List $items;
    public final boolean $processing;
    public final androidx.compose.runtime.MutableState $selected;
    public final KeyGenViewModel $viewModel;
    public final androidx.compose.runtime.MutableState $phase$delegate;
    public final kotlinx.coroutines.CoroutineScope $scope;
    public final Context $context;
    public final kotlin.jvm.functions.Function0 $onClick;
    public final androidx.compose.material3.SnackbarHostState $snackbar;
    public final androidx.compose.runtime.MutableState $visible;
    public final kotlin.jvm.functions.Function0 $onConfirm;
    public final kotlin.jvm.functions.Function0 $onCancel;
    public final kotlin.jvm.functions.Function0 $onDismiss;

    public ScreenContent(final List $items, final boolean $processing, final androidx.compose.runtime.MutableState $selected, final KeyGenViewModel $viewModel, final androidx.compose.runtime.MutableState $phase$delegate, final kotlinx.coroutines.CoroutineScope $scope, final Context $context, final kotlin.jvm.functions.Function0 $onClick, final androidx.compose.material3.SnackbarHostState $snackbar, final androidx.compose.runtime.MutableState $visible, final kotlin.jvm.functions.Function0 $onConfirm, final kotlin.jvm.functions.Function0 $onCancel, final kotlin.jvm.functions.Function0 $onDismiss) {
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
        // o2 must be a Number, and only its low two bits are tested. So 2 and 6 take the skip
        // path, while 0, 1 and 3 build the content.
        final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((((Number) o2).intValue() & 0x3) == 0x2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        else {
            final List list = this.$items;
            final boolean processing = this.$processing;
            final androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1103319497, true, new ComposeLambda(list, processing, 2), composer);
            // The same $selected object goes to ListItemLambda and DeleteKeyContent, so both read
            // and change one selection.
            final androidx.compose.runtime.MutableState state = this.$selected;
            final androidx.compose.runtime.internal.ComposableLambdaImpl composableLambda1 = androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-2104688249, true, new ListItemLambda(list, state, processing, 1), composer);
            final kotlin.jvm.functions.Function0 callback = this.$onCancel;
            final kotlin.jvm.functions.Function0 callback2 = this.$onDismiss;
            final List $items = this.$items;
            final boolean $processing = this.$processing;
            final KeyGenViewModel $viewModel = this.$viewModel;
            final androidx.compose.runtime.MutableState $phase$delegate = this.$phase$delegate;
            final kotlinx.coroutines.CoroutineScope $scope = this.$scope;
            final Context $context = this.$context;
            final kotlin.jvm.functions.Function0 $onClick = this.$onClick;
            final androidx.compose.material3.SnackbarHostState $snackbar = this.$snackbar;
            final androidx.compose.runtime.MutableState $visible = this.$visible;
            final kotlin.jvm.functions.Function0 $onConfirm = this.$onConfirm;
            // $items and $processing feed all three lambdas, so they render from the same list and
            // flag.
            app.compose.bridge.LayoutCalls.TopAppBar(composableLambda, null, composableLambda1, androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1832916802, true, new DeleteKeyContent($items, $processing, state, $viewModel, $phase$delegate, $scope, $context, $onClick, $snackbar, $visible, $onConfirm, callback, callback2), composer), 0.0F, null, null, composer, 3462, 242);
        }
        return Unit.INSTANCE;
    }
}
