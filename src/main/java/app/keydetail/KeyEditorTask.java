package app.keydetail;

import app.pairing2.KeyDetailScreens;
import kotlin.Unit;

/**
 * Deferred call that re-invokes KeyDetailScreens.KeyDetailBody with exactly the arguments captured
 * at construction. The changed value handed to invoke is ignored, and every call passes the same
 * stored arguments.
 */
public final class KeyEditorTask implements kotlin.jvm.functions.Function2 {
    public final int variant;

    public final androidx.compose.foundation.layout.PaddingValues context;

    public final KeyDetailUiState keyRepository;

    public final kotlin.jvm.functions.Function0 firstAction;

    public final kotlin.jvm.functions.Function1 firstHandler;

    public final kotlin.jvm.functions.Function0 secondAction;

    public final kotlin.jvm.functions.Function1 secondHandler;

    public final kotlin.jvm.functions.Function0 thirdAction;

    public final kotlin.jvm.functions.Function0 fourthAction;

    public final kotlin.jvm.functions.Function1 thirdHandler;

    public final kotlin.jvm.functions.Function1 fourthHandler;

    public final kotlin.jvm.functions.Function1 fifthHandler;

    public final kotlin.jvm.functions.Function1 sixthHandler;

    public final kotlin.jvm.functions.Function0 fifthAction;

    public final kotlin.jvm.functions.Function1 seventhHandler;

    public final kotlin.jvm.functions.Function1 eighthHandler;

    public final kotlin.jvm.functions.Function1 ninthHandler;

    public final kotlin.jvm.functions.Function1 tenthHandler;

    public final kotlin.jvm.functions.Function1 eleventhHandler;

    public final kotlin.jvm.functions.Function0 sixthAction;

    public final kotlin.jvm.functions.Function1 twelfthHandler;

    public final kotlin.jvm.functions.Function2 firstContent;

    public final kotlin.jvm.functions.Function2 secondContent;

    public final kotlin.jvm.functions.Function1 thirteenthHandler;

    public final kotlin.jvm.functions.Function1 fourteenthHandler;

    public final kotlin.jvm.functions.Function1 fifteenthHandler;

    public final kotlin.jvm.functions.Function1 sixteenthHandler;

    public final int changedBits;

    /**
     * Parameter order must match the KeyDetailBody argument order used in invoke. Many handlers
     * share the type kotlin.jvm.functions.Function1 or kotlin.jvm.functions.Function0, so swapping two of them still compiles but wires the wrong
     * callback. variant comes last but is assigned first.
     */
    public KeyEditorTask(androidx.compose.foundation.layout.PaddingValues context, KeyDetailUiState keyRepository, kotlin.jvm.functions.Function0 firstAction, kotlin.jvm.functions.Function1 firstHandler,
            kotlin.jvm.functions.Function0 secondAction, kotlin.jvm.functions.Function1 secondHandler, kotlin.jvm.functions.Function0 thirdAction, kotlin.jvm.functions.Function0 fourthAction, kotlin.jvm.functions.Function1 thirdHandler,
            kotlin.jvm.functions.Function1 fourthHandler, kotlin.jvm.functions.Function1 fifthHandler, kotlin.jvm.functions.Function1 sixthHandler, kotlin.jvm.functions.Function0 fifthAction, kotlin.jvm.functions.Function1 seventhHandler,
            kotlin.jvm.functions.Function1 eighthHandler, kotlin.jvm.functions.Function1 ninthHandler, kotlin.jvm.functions.Function1 tenthHandler, kotlin.jvm.functions.Function1 eleventhHandler,
            kotlin.jvm.functions.Function0 sixthAction, kotlin.jvm.functions.Function1 twelfthHandler, kotlin.jvm.functions.Function2 firstContent, kotlin.jvm.functions.Function2 secondContent,
            kotlin.jvm.functions.Function1 thirteenthHandler, kotlin.jvm.functions.Function1 fourteenthHandler, kotlin.jvm.functions.Function1 fifteenthHandler, kotlin.jvm.functions.Function1 sixteenthHandler,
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
        androidx.compose.runtime.Composer composer1 = (androidx.compose.runtime.Composer) composer;
        // Both branches make the identical call, so variant has no effect on what is shown.
        switch (variant) {
            case 0:
                {
                    // Bit 0 is forced on before changedBits goes through updateChangedFlags. The stored
                    // field itself stays unchanged, so repeated invocations pass the same value,
                    // e.g. changedBits 6 becomes 7 every time.
                    KeyDetailScreens.KeyDetailBody(context, keyRepository, firstAction, firstHandler, secondAction,
                            secondHandler, thirdAction, fourthAction, thirdHandler, fourthHandler, fifthHandler,
                            sixthHandler, fifthAction, seventhHandler, eighthHandler, ninthHandler, tenthHandler,
                            eleventhHandler, sixthAction, twelfthHandler, firstContent, secondContent,
                            thirteenthHandler, fourteenthHandler, fifteenthHandler, sixteenthHandler, composer1,
                            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                    break;
                }
            default:
                {
                    KeyDetailScreens.KeyDetailBody(context, keyRepository, firstAction, firstHandler, secondAction,
                            secondHandler, thirdAction, fourthAction, thirdHandler, fourthHandler, fifthHandler,
                            sixthHandler, fifthAction, seventhHandler, eighthHandler, ninthHandler, tenthHandler,
                            eleventhHandler, sixthAction, twelfthHandler, firstContent, secondContent,
                            thirteenthHandler, fourteenthHandler, fifteenthHandler, sixteenthHandler, composer1,
                            androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changedBits | 1));
                    break;
                }
        }
        // The result is always Unit.INSTANCE and carries no data.
        return Unit.INSTANCE;
    }
}
