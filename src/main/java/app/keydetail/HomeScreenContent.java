/*
 * Draws one of two app-bar screens, picked by classId, which each constructor fixes at 0 or 1.
 * Both layouts share the nine fields, so several fields are typed Object and hold different things
 * for each classId; invoke casts them back to the types its branch expects. Each branch wraps its
 * screen pieces in cached composable lambdas built from the captured fields and hands them to
 * AppBar.AppBar, or skips when the composer allows it.
 */
package app.keydetail;

import android.content.Context;

import app.adapter.Dispatcher;
import app.compose.lambda.CachedAction;
import app.compose.lambda.ComposableLambdas;
import app.compose.runtime.Composer;
import app.compose.runtime.StateHolder;
import app.coroutines.TaskScope;
import app.functions.ActionCallback;
import app.functions.ArgCallback;
import app.functions.Function2;
import app.keys2.ScreenContentLambda;
import app.material.AnimationConfig;
import app.material.AppBar;
import app.restore2.ScreenLambda;
import app.scope.AppCoroutineScope;
import app.ui2.ScreenContent;
import kotlin.Unit;

public final class HomeScreenContent implements Function2 {
    // Selects which of the two screen bodies invoke renders
    public final int classId;
    public final ActionCallback $onBack;
    public final Context $context;
    /**
     * Holds the qrFrames ArgCallback when classId is 0 and a StateHolder when it is 1. The casts
     * in invoke rely on that pairing, and a mismatch would throw ClassCastException.
     */
    public final Object $dispatcher;
    /**
     * Holds a TaskScope for classId 0 and an ActionCallback for 1.
     */
    public final Object $onSave;
    public final StateHolder $provider;
    public final StateHolder $resolver;
    /**
     * Holds a Dispatcher for classId 0 and a KeyGenViewModel for 1.
     */
    public final Object $settings;
    public final AnimationConfig $theme;
    /**
     * Holds a KeyDetailViewModel for classId 0 and an AppCoroutineScope for 1.
     */
    public final Object $viewModel;

    public HomeScreenContent(ActionCallback actionCallback, KeyDetailViewModel keyDetailViewModel, StateHolder stateHolder, ArgCallback qrFrames, Context context, Dispatcher clipboard, TaskScope scope, AnimationConfig animationConfig, StateHolder uiState) {
        this.classId = 0;
        this.$onBack = actionCallback;
        this.$viewModel = keyDetailViewModel;
        this.$provider = stateHolder;
        this.$dispatcher = qrFrames;
        this.$context = context;
        this.$settings = clipboard;
        this.$onSave = scope;
        this.$theme = animationConfig;
        this.$resolver = uiState;
    }

    /**
     * Fills the shared fields in a different order from the first constructor: the first two state
     * holders become $provider and $resolver, and the third goes into $dispatcher.
     */
    public HomeScreenContent(StateHolder stateHolder, StateHolder stateHolder2, AppCoroutineScope appCoroutineScope, Context context, AnimationConfig animationConfig, StateHolder stateHolder3, KeyGenViewModel keyGenViewModel, ActionCallback actionCallback, ActionCallback actionCallback2) {
        this.classId = 1;
        this.$provider = stateHolder;
        this.$resolver = stateHolder2;
        this.$viewModel = appCoroutineScope;
        this.$context = context;
        this.$theme = animationConfig;
        this.$dispatcher = stateHolder3;
        this.$settings = keyGenViewModel;
        this.$onBack = actionCallback;
        this.$onSave = actionCallback2;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) obj;
                // The body is skipped only when the low two bits of the flags equal 2 and the
                // composer reports it may skip. For example, flags 6 gives 6 & 3 = 2 and can skip,
                // while flags 0 always draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.getSkipping()) {
                    CachedAction content = ComposableLambdas.composableLambda(-1528849463, new ScreenLambda(this.$onBack, 16), composer);
                    CachedAction content2 = ComposableLambdas.composableLambda(-1418042446, new SubpacketModifier((KeyDetailViewModel) this.$viewModel, this.$provider, (ArgCallback) this.$dispatcher, this.$context, (Dispatcher) this.$settings, (TaskScope) this.$onSave, this.$theme, this.$resolver), composer);
                    // Unlike the other branch, the first AppBar argument is KeyPrefs.prefKeyOne,
                    // not a lambda built here; the back action and the key-detail body go in the
                    // third and fourth slots.
                    AppBar.AppBar(KeyPrefs.prefKeyOne, null, content, content2, 0.0f, null, null, composer, 3462, 242);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Both bar lambdas read the same $provider state and are told apart only by
                    // the variant numbers 6 and 7 passed to ScreenContentLambda.
                    CachedAction topBar = ComposableLambdas.composableLambda(741419489, new ScreenContentLambda(this.$provider, 6), composer2);
                    CachedAction bottomBar = ComposableLambdas.composableLambda(-126507873, new ScreenContentLambda(this.$provider, 7), composer2);
                    CachedAction content3 = ComposableLambdas.composableLambda(1762987350, new ScreenContent(this.$provider, this.$resolver, (AppCoroutineScope) this.$viewModel, this.$context, this.$theme, (StateHolder) this.$dispatcher, (KeyGenViewModel) this.$settings, this.$onBack, (ActionCallback) this.$onSave), composer2);
                    AppBar.AppBar(topBar, null, bottomBar, content3, 0.0f, null, null, composer2, 3462, 242);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
