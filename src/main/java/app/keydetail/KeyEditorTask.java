/*
 * Captures every argument of one KeyDetailScreens.KeyDetailBody call so that invoke can replay it
 * with a new composer. The constructor stores the values as given, and invoke casts the composer
 * to a2.p_2 and passes all stored values back in constructor order, followed by changedBits with
 * bit 0 set, through a2.d_2.a0. All fields are final, so each replay receives the same objects.
 */
package app.keydetail;

import app.pairing2.KeyDetailScreens;
import kotlin.Unit;

public final class KeyEditorTask implements tb.e_2 {
    /**
     * Selects the branch in invoke; 0 and any other value make the identical KeyDetailBody call.
     */
    public final int variant;

    public final f1.f1_2 context;

    /**
     * Holds the KeyDetailUiState given as KeyDetailBody's second argument.
     */
    public final KeyDetailUiState keyRepository;

    /**
     * The six tb.a_2 actions, sixteen tb.c_2 handlers and two tb.e_2 contents are opaque to this
     * class; only their position in the KeyDetailBody call gives them meaning.
     */
    public final tb.a_2 firstAction;

    public final tb.c_2 firstHandler;

    public final tb.a_2 secondAction;

    public final tb.c_2 secondHandler;

    public final tb.a_2 thirdAction;

    public final tb.a_2 fourthAction;

    public final tb.c_2 thirdHandler;

    public final tb.c_2 fourthHandler;

    public final tb.c_2 fifthHandler;

    public final tb.c_2 sixthHandler;

    public final tb.a_2 fifthAction;

    public final tb.c_2 seventhHandler;

    public final tb.c_2 eighthHandler;

    public final tb.c_2 ninthHandler;

    public final tb.c_2 tenthHandler;

    public final tb.c_2 eleventhHandler;

    public final tb.a_2 sixthAction;

    public final tb.c_2 twelfthHandler;

    public final tb.e_2 firstContent;

    public final tb.e_2 secondContent;

    public final tb.c_2 thirteenthHandler;

    public final tb.c_2 fourteenthHandler;

    public final tb.c_2 fifteenthHandler;

    public final tb.c_2 sixteenthHandler;

    /**
     * Changed flags from the caller; invoke forces bit 0 on before a2.d_2.a0, so 6 becomes 7 and 7
     * stays 7.
     */
    public final int changedBits;

    /**
     * Parameters arrive interleaved by type, for example thirdAction and fourthAction are adjacent
     * tb.a_2 values, so swapping two same-typed arguments still compiles but wires the wrong
     * callback into the screen.
     */
    public KeyEditorTask(f1.f1_2 context, KeyDetailUiState keyRepository, tb.a_2 firstAction, tb.c_2 firstHandler,
            tb.a_2 secondAction, tb.c_2 secondHandler, tb.a_2 thirdAction, tb.a_2 fourthAction, tb.c_2 thirdHandler,
            tb.c_2 fourthHandler, tb.c_2 fifthHandler, tb.c_2 sixthHandler, tb.a_2 fifthAction, tb.c_2 seventhHandler,
            tb.c_2 eighthHandler, tb.c_2 ninthHandler, tb.c_2 tenthHandler, tb.c_2 eleventhHandler,
            tb.a_2 sixthAction, tb.c_2 twelfthHandler, tb.e_2 firstContent, tb.e_2 secondContent,
            tb.c_2 thirteenthHandler, tb.c_2 fourteenthHandler, tb.c_2 fifteenthHandler, tb.c_2 sixteenthHandler,
            int changedBits, int variant) {
        this.variant = variant;
        this.context = context;
        this.keyRepository = keyRepository;
        this.firstAction = firstAction;
        this.firstHandler = firstHandler;
        this.secondAction = secondAction;
        this.secondHandler = secondHandler;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.thirdHandler = thirdHandler;
        this.fourthHandler = fourthHandler;
        this.fifthHandler = fifthHandler;
        this.sixthHandler = sixthHandler;
        this.fifthAction = fifthAction;
        this.seventhHandler = seventhHandler;
        this.eighthHandler = eighthHandler;
        this.ninthHandler = ninthHandler;
        this.tenthHandler = tenthHandler;
        this.eleventhHandler = eleventhHandler;
        this.sixthAction = sixthAction;
        this.twelfthHandler = twelfthHandler;
        this.firstContent = firstContent;
        this.secondContent = secondContent;
        this.thirteenthHandler = thirteenthHandler;
        this.fourteenthHandler = fourteenthHandler;
        this.fifteenthHandler = fifteenthHandler;
        this.sixteenthHandler = sixteenthHandler;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Casting first means a composer of another type throws ClassCastException before
        // KeyDetailBody runs.
        a2.p_2 composer1 = (a2.p_2) composer;
        switch (variant) {
            case 0:
                {
                    // Arguments must stay in constructor order: context and keyRepository, the
                    // interleaved actions and handlers, the two contents, the last four handlers,
                    // then the composer and flags.
                    KeyDetailScreens.KeyDetailBody(context, keyRepository, firstAction, firstHandler, secondAction,
                            secondHandler, thirdAction, fourthAction, thirdHandler, fourthHandler, fifthHandler,
                            sixthHandler, fifthAction, seventhHandler, eighthHandler, ninthHandler, tenthHandler,
                            eleventhHandler, sixthAction, twelfthHandler, firstContent, secondContent,
                            thirteenthHandler, fourteenthHandler, fifteenthHandler, sixteenthHandler, composer1,
                            a2.d_2.a0(changedBits | 1));
                    break;
                }
            default:
                {
                    KeyDetailScreens.KeyDetailBody(context, keyRepository, firstAction, firstHandler, secondAction,
                            secondHandler, thirdAction, fourthAction, thirdHandler, fourthHandler, fifthHandler,
                            sixthHandler, fifthAction, seventhHandler, eighthHandler, ninthHandler, tenthHandler,
                            eleventhHandler, sixthAction, twelfthHandler, firstContent, secondContent,
                            thirteenthHandler, fourteenthHandler, fifteenthHandler, sixteenthHandler, composer1,
                            a2.d_2.a0(changedBits | 1));
                    break;
                }
        }
        // The two-argument invoke returns Object, so Unit.INSTANCE is returned and no screen
        // result reaches the caller.
        return Unit.INSTANCE;
    }
}
