package app.passentry;

import com.zaldavia.android.R;

import g6.d0_2;

import kotlin.Unit;

import w1.a4_2;
import w1.h9_2;

/**
 * One two-argument composable body per index. The static instances below are the only values
 * created here, and they use indices 0 to 11.
 */
public final class ComposableScreen implements tb.e_2 {
    public static final ComposableScreen importContent = new ComposableScreen(9);
    
    public static final ComposableScreen copyContent = new ComposableScreen(4);
    
    public static final ComposableScreen copyContentAlt = new ComposableScreen(5);
    
    public static final ComposableScreen storeTitleContent = new ComposableScreen(7);
    
    public static final ComposableScreen removeTitleContent = new ComposableScreen(10);
    
    public static final ComposableScreen removeTitleContentAlt = new ComposableScreen(11);
    
    public static final ComposableScreen copyContentOther = new ComposableScreen(6);
    
    public static final ComposableScreen passphraseLabelContent = new ComposableScreen(2);
    
    public static final ComposableScreen cardPinLabelContent = new ComposableScreen(3);
    
    public static final ComposableScreen backButtonContent = new ComposableScreen(0);
    
    public static final ComposableScreen backButtonContentAlt = new ComposableScreen(1);
    
    public static final ComposableScreen backButtonContentOther = new ComposableScreen(8);

    public final int index;

    public ComposableScreen(int n) {
        this.index = n;
    }

    /**
     * The first argument is the composer and the second is an int flags value. Every branch
     * repeats the same skip check before it emits anything.
     */
    @Override
    public final Object invoke(Object object, Object object2) {
        switch (this.index) {
            // Handles index 11, the only index with no explicit case, and any other index outside
            // 0 to 10.
            default: {
                a2.p_2 composer = (a2.p_2)object;
                // Skip the content when nothing changed and the composer allows skipping.
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer2 = composer;

                    if (composer2.B()) {
                        composer2.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer3 = composer;
                a4_2.b(t1.e_2.q(), d0_2.e0(R.string.pass_store_remove_title, composer3), null, 0L, composer3, 0, 12);
                return Unit.INSTANCE;
            }
            // Index 10 and index 11 both render the remove title text, but through different
            // calls.
            case 10: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer4 = composer;

                    if (composer4.B()) {
                        composer4.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer5 = composer;
                h9_2.b(d0_2.e0(R.string.pass_store_remove_title, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            // Index 9 renders the import text.
            case 9: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer6 = composer;

                    if (composer6.B()) {
                        composer6.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer7 = composer;
                a4_2.b(c3.c_2.F(), d0_2.e0(R.string.pass_store_import, composer7), null, 0L, composer7, 0, 12);
                return Unit.INSTANCE;
            }
            // Index 8 matches indices 0 and 1: each renders the back text in the same way.
            case 8: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer8 = composer;

                    if (composer8.B()) {
                        composer8.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer9 = composer;
                a4_2.b(g0.h_2.M(), d0_2.e0(R.string.pass_back, composer9), null, 0L, composer9, 0, 12);
                return Unit.INSTANCE;
            }
            // Index 7 renders the store title text.
            case 7: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer10 = composer;

                    if (composer10.B()) {
                        composer10.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer11 = composer;
                h9_2.b(d0_2.e0(R.string.pass_store_title, composer11), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            // Indices 4, 5 and 6 render identical copy content. Editing one case does not change
            // the other two.
            case 6: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer12 = composer;

                    if (composer12.B()) {
                        composer12.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer13 = composer;
                a4_2.b(t1.a_2.u(), d0_2.e0(R.string.pass_entry_copy, composer13), null, 0L, composer13, 0, 12);
                return Unit.INSTANCE;
            }
            case 5: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer14 = composer;

                    if (composer14.B()) {
                        composer14.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer15 = composer;
                a4_2.b(t1.a_2.u(), d0_2.e0(R.string.pass_entry_copy, composer15), null, 0L, composer15, 0, 12);
                return Unit.INSTANCE;
            }
            case 4: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer16 = composer;

                    if (composer16.B()) {
                        composer16.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer17 = composer;
                a4_2.b(t1.a_2.u(), d0_2.e0(R.string.pass_entry_copy, composer17), null, 0L, composer17, 0, 12);
                return Unit.INSTANCE;
            }
            // Indices 2 and 3 render a label only, through the same call used for the store title.
            case 3: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer18 = composer;

                    if (composer18.B()) {
                        composer18.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer19 = composer;
                h9_2.b(d0_2.e0(R.string.pass_entry_card_pin_label, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer19, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 2: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer20 = composer;

                    if (composer20.B()) {
                        composer20.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer21 = composer;
                h9_2.b(d0_2.e0(R.string.pass_entry_passphrase_label, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer21, 0, 0, 131070);
                return Unit.INSTANCE;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2)object;
                if ((((Number)object2).intValue() & 3) == 2) {
                    a2.p_2 composer22 = composer;

                    if (composer22.B()) {
                        composer22.O();
                        return Unit.INSTANCE;
                    }
                }

                a2.p_2 composer23 = composer;
                a4_2.b(g0.h_2.M(), d0_2.e0(R.string.pass_back, composer23), null, 0L, composer23, 0, 12);
                return Unit.INSTANCE;
            }
            // Index 0 leaves the switch and runs the code below, which renders the back text.
            case 0:

        }

        a2.p_2 composer = (a2.p_2)object;
        if ((((Number)object2).intValue() & 3) == 2) {
            a2.p_2 composer24 = composer;

            if (composer24.B()) {
                composer24.O();
                return Unit.INSTANCE;
            }
        }

        a2.p_2 composer25 = composer;
        a4_2.b(g0.h_2.M(), d0_2.e0(R.string.pass_back, composer25), null, 0L, composer25, 0, 12);
        return Unit.INSTANCE;
    }
}
