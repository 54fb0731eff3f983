package app.keydetail;

import kotlin.Unit;

/**
 * Builds one of nine buttons for KeyDetailViewModel. Variant picks the KeyScreenAction code and
 * label: 0→11, 1→12, 2→13, 3→14, 4→18, 5→19, 6→21, 7→23, any other→26. Each case passes its own
 * distinct number to composer.U.
 */
public final class ComposableSection implements kotlin.jvm.functions.Function2 {
    public final KeyDetailViewModel viewModel;
    public final int variant;

    public ComposableSection(
            KeyDetailViewModel viewModel,
            int variant
    ) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object flags) {
        Unit unit = Unit.INSTANCE;
        // Read once, so every case compares the cached object against this same reference by
        // identity.
        Object emptySlot =
                androidx.compose.runtime.Composer.Companion.getEmpty();
        androidx.compose.runtime.Composer composer;
        switch (this.variant) {
            case 4:
                composer= (androidx.compose.runtime.Composer) composerArg;
                // When the low two bits equal 2 and composer.getSkipping() returns true, only composer.skipToGroupEnd()
                // runs and no button is built. For flags 6 (binary 110) the bit test passes; for 3
                // or 1 it does not.
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948059572);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    // A new KeyScreenAction is made and handed to composer.e0 only when
                    // composer.changedInstance(viewModel) is true or composer.rememberedValue() returned the androidx.compose.runtime.Composer.Companion.getEmpty() marker.
                    // Otherwise the object from composer.rememberedValue() is reused as the action.
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 18);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action18Label, composer, 805306368, 510);
                }
                return unit;
            case 0:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948431106);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 11);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action11Label, composer, 805306368, 510);
                }
                return unit;
            case 1:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948424155);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 12);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action12Label, composer, 805306368, 510);
                }
                return unit;
            case 5:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948052148);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 19);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action19Label, composer, 805306368, 510);
                }
                return unit;
            case 2:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948309574);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 13);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    // Unlike the other cases, the button call below gets a fifth argument read
                    // through composer.k. It also passes 494 rather than 510 as its last argument.
                    composer.endReplaceGroup();
                    androidx.compose.foundation.layout.PaddingValues defaults = androidx.compose.material3.ButtonDefaults.INSTANCE.getContentPadding();
                    // colours derived from the current colour scheme
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, app.compose.bridge.JavaComposables.buttonColors(app.compose.bridge.ThemeLocals.error((androidx.compose.material3.ColorScheme) composer.consume(app.compose.bridge.ThemeLocals.LocalColorScheme)), 0L, composer, 14), null, SettingKeys.action13Label, composer, 805306368, 494);
                }
                return unit;
            case 6:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1522070747);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 21);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action21Label, composer, 805306368, 510);
                }
                return unit;
            case 7:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1521913438);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 23);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action23Label, composer, 805306368, 510);
                }
                return unit;
            case 3:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1948296059);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 14);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action14Label, composer, 805306368, 510);
                }
                return unit;
            // Default covers every variant outside 0 to 7, not just 8, and always uses action 26.
            default:
                composer= (androidx.compose.runtime.Composer) composerArg;
                if ((((Number)flags).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    composer.startReplaceGroup(-1946633975);
                    KeyDetailViewModel viewModel = this.viewModel;
                    boolean z = composer.changedInstance(viewModel);
                    Object obj = composer.rememberedValue();
                    if (z || obj == emptySlot) {
                        obj = new KeyScreenAction(viewModel, 26);
                        composer.updateRememberedValue(obj);
                    }
                    kotlin.jvm.functions.Function0 function0 = (kotlin.jvm.functions.Function0) obj;
                    composer.endReplaceGroup();
                    app.compose.bridge.ComposeCalls.Button(function0, null, false, null, null, null, SettingKeys.action26Label, composer, 805306368, 510);
                }
                return unit;
        }
    }
}
