package app.restore2;

import androidx.compose.runtime.MutableState;

import android.content.Context;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;

import androidx.compose.ui.platform.ClipboardManager;

import app.compose.bridge.JavaComposables;

public final class BackupScreenContent implements kotlin.jvm.functions.Function2 {
    public final kotlin.jvm.functions.Function0 topBarAction;
    public final RestoreViewModel viewModel;
    public final MainActivity activity;
    public final Context context;
    public final MutableState stateHolder;
    public final ClipboardManager controller;
    public final kotlin.jvm.functions.Function0 contentAction;

    public BackupScreenContent(kotlin.jvm.functions.Function0 topBarAction, RestoreViewModel viewModel, MainActivity activity, Context context, MutableState stateHolder, ClipboardManager controller, kotlin.jvm.functions.Function0 contentAction) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // When the low two bits equal 2 and composer.getSkipping() is true, composer.skipToGroupEnd() runs and no content
        // is emitted.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The top bar and the content are each wrapped with their own constant integer key.
            androidx.compose.runtime.internal.ComposableLambda topBar = app.compose.bridge.ComposeCalls.rememberComposableLambda(179177505, new ScreenLambda(this.topBarAction, 1), composer);
            JavaComposables.Scaffold(null, topBar, null, null, null, 0, 0L, 0L, null,
                    app.compose.bridge.ComposeCalls.rememberComposableLambda(-852936522, new RestoreContent(this.viewModel, this.activity, this.context, this.stateHolder, this.controller, this.contentAction), composer),
                    composer, 805306416, 509);
        }
        return Unit.INSTANCE;
    }
}
