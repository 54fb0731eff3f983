/*
 * A single Function2 class draws one of several small Compose elements, chosen by the index fixed
 * when the instance is built. The twelve static instances cover the indices 0 to 11, one each, and
 * the lambda holder classes wrap them. invoke receives a Composer and a packed integer of change
 * flags. It may skip; otherwise it emits either an Icon paired with a string resource, or a Text
 * of a string resource. Because the index never changes, each instance always draws the same
 * element.
 */
package app.passentry;

import com.zaldavia.android.R;

import app.compose.bridge.ComposeCalls;

import kotlin.Unit;

import app.compose.bridge.JavaComposables;
import app.compose.bridge.JavaComposables;

public final class ComposableScreen implements kotlin.jvm.functions.Function2 {
    /**
     * Index 9 draws the Add vector with the pass_store_import string; it is the only instance that
     * uses Add.
     */
    public static final ComposableScreen importContent = new ComposableScreen(9);
    
    /**
     * Index 4 draws the ContentCopy vector with the pass_entry_copy string.
     */
    public static final ComposableScreen copyContent = new ComposableScreen(4);
    
    /**
     * Index 5 draws exactly what index 4 draws.
     */
    public static final ComposableScreen copyContentAlt = new ComposableScreen(5);
    
    /**
     * Index 7 draws a Text of pass_store_title.
     */
    public static final ComposableScreen storeTitleContent = new ComposableScreen(7);
    
    /**
     * Index 10 draws a Text of pass_store_remove_title.
     */
    public static final ComposableScreen removeTitleContent = new ComposableScreen(10);
    
    /**
     * Index 11 has no case of its own, so it takes the default branch and draws the Delete vector
     * with pass_store_remove_title.
     */
    public static final ComposableScreen removeTitleContentAlt = new ComposableScreen(11);
    
    /**
     * Index 6 is a third instance that draws the copy vector, with the same output as indices 4
     * and 5.
     */
    public static final ComposableScreen copyContentOther = new ComposableScreen(6);
    
    /**
     * Index 2 draws a Text of pass_entry_passphrase_label.
     */
    public static final ComposableScreen passphraseLabelContent = new ComposableScreen(2);
    
    /**
     * Index 3 draws a Text of pass_entry_card_pin_label.
     */
    public static final ComposableScreen cardPinLabelContent = new ComposableScreen(3);
    
    /**
     * Index 0 matches an empty case. Control leaves the switch and runs the block after it, which
     * draws the back arrow.
     */
    public static final ComposableScreen backButtonContent = new ComposableScreen(0);
    
    /**
     * Index 1 draws the ArrowBack vector with pass_back.
     */
    public static final ComposableScreen backButtonContentAlt = new ComposableScreen(1);
    
    /**
     * Index 8 draws the same ArrowBack vector and pass_back string as indices 0 and 1.
     */
    public static final ComposableScreen backButtonContentOther = new ComposableScreen(8);

    /**
     * Set once in the constructor. It selects the switch branch on every call to invoke.
     */
    public final int index;

    public ComposableScreen(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // Indices 1 to 10 have their own cases. Index 0 falls out to the code after the switch.
        // Index 11, and any value outside 0 to 11, takes default.
        switch (this.index) {
            default: {
                // Only the low two bits of the flags decide whether skipping is possible. For
                // example, 6 is binary 110, and 6 & 3 gives 2, so the branch may skip. For 7, 7 &
                // 3 gives 3, so the content is always emitted.
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                // Skip the content when nothing changed and the composer allows skipping.
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer2 = composer;

                    if (composer2.getSkipping()) {
                        composer2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer3 = composer;
                // The string is looked up through the same composer before Icon is called, so the
                // lookup takes place within this composition.
                JavaComposables.Icon(androidx.compose.material.icons.filled.DeleteKt.getDelete(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_store_remove_title, composer3), null, 0L, composer3, 0, 12);
                return Unit.INSTANCE;
            }
            case 10: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer4 = composer;

                    if (composer4.getSkipping()) {
                        composer4.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer5 = composer;
                // Only the string resource varies between the Text cases (10, 7, 3 and 2). All of
                // them pass the same fixed trailing arguments, so a change to those arguments must
                // be made in each of these cases.
                JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_store_remove_title, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 9: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer6 = composer;

                    if (composer6.getSkipping()) {
                        composer6.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer7 = composer;
                // The Add vector from Icons.Filled is paired with the import string.
                JavaComposables.Icon(androidx.compose.material.icons.filled.AddKt.getAdd(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_store_import, composer7), null, 0L, composer7, 0, 12);
                return Unit.INSTANCE;
            }
            case 8: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer8 = composer;

                    if (composer8.getSkipping()) {
                        composer8.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer9 = composer;
                // This draws the AutoMirrored ArrowBack, which flips in right-to-left layouts, so
                // the back arrow points the right way in either direction.
                JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer9), null, 0L, composer9, 0, 12);
                return Unit.INSTANCE;
            }
            case 7: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer10 = composer;

                    if (composer10.getSkipping()) {
                        composer10.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer11 = composer;
                // The title Text, built the same way as the other Text cases.
                JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_store_title, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 6: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer12 = composer;

                    if (composer12.getSkipping()) {
                        composer12.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer13 = composer;
                JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer13), null, 0L, composer13, 0, 12);
                return Unit.INSTANCE;
            }
            // Cases 4, 5 and 6 emit identical copy icons. If one is edited without the others, the
            // three shared instances draw different things.
            case 5: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer14 = composer;

                    if (composer14.getSkipping()) {
                        composer14.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer15 = composer;
                JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer15), null, 0L, composer15, 0, 12);
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer16 = composer;

                    if (composer16.getSkipping()) {
                        composer16.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer17 = composer;
                JavaComposables.Icon(androidx.compose.material.icons.filled.ContentCopyKt.getContentCopy(androidx.compose.material.icons.Icons.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_entry_copy, composer17), null, 0L, composer17, 0, 12);
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer18 = composer;

                    if (composer18.getSkipping()) {
                        composer18.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer19 = composer;
                // The card PIN label, drawn as plain Text.
                JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_entry_card_pin_label, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer20 = composer;

                    if (composer20.getSkipping()) {
                        composer20.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer21 = composer;
                // The passphrase label, drawn as plain Text.
                JavaComposables.Text(ComposeCalls.stringResource(R.string.pass_entry_passphrase_label, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    androidx.compose.runtime.Composer composer22 = composer;

                    if (composer22.getSkipping()) {
                        composer22.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }

                androidx.compose.runtime.Composer composer23 = composer;
                // The back arrow, identical to case 8 and to the index 0 path.
                JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer23), null, 0L, composer23, 0, 12);
                return Unit.INSTANCE;
            }
            // This case has no body and no break, so control leaves the switch and goes on to the
            // block below.
            case 0:

        }

        // Only index 0 reaches this point, because every other branch returns. It repeats the same
        // skip test before drawing.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        if ((((Number)object2).intValue() & 3) == 2) {
            androidx.compose.runtime.Composer composer24 = composer;

            if (composer24.getSkipping()) {
                composer24.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }

        androidx.compose.runtime.Composer composer25 = composer;
        // The back arrow for index 0, identical to cases 1 and 8.
        JavaComposables.Icon(androidx.compose.material.icons.automirrored.filled.ArrowBackKt.getArrowBack(androidx.compose.material.icons.Icons.AutoMirrored.Filled.INSTANCE), ComposeCalls.stringResource(R.string.pass_back, composer25), null, 0L, composer25, 0, 12);
        return Unit.INSTANCE;
    }
}
