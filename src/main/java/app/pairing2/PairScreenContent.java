/*
 * Nine shared Function2 singletons, each fixed to one screenIndex, that each draw a single piece
 * of the pairing UI when invoked with a Composer and a Number. Indexes 0, 1 and 3 to 7 draw a
 * string resource through JavaComposables.Text. Index 2 draws the auto-mirrored back arrow through
 * JavaComposables.Icon, with a resource as its description. Any other index, 8 here, draws a fixed
 * literal. PairComposables wraps each singleton once.
 */
package app.pairing2;

import com.zaldavia.android.R;

import kotlin.Unit;

import androidx.compose.material.icons.Icons;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.res.StringResources_androidKt;
import app.compose.bridge.JavaComposables;
import kotlin.jvm.functions.Function2;

public final class PairScreenContent implements Function2 {
    public static final PairScreenContent titleScreen ;
    public static final PairScreenContent backCdScreen ;
    public static final PairScreenContent typedCodeScreen ;
    public static final PairScreenContent transferPassScreen ;
    public static final PairScreenContent transferPassRepeatScreen ;
    public static final PairScreenContent backupCodeScreen ;
    public static final PairScreenContent backupCodeRepeatScreen ;
    public static final PairScreenContent joinScreen ;
    public static final PairScreenContent addressScreen ;
    static {
        titleScreen  = new PairScreenContent(0 );
        // backCdScreen gets 2 and typedCodeScreen gets 1, so screenIndex does not follow
        // declaration order; the switch in invoke is the only mapping.
        backCdScreen  = new PairScreenContent(2 );
        typedCodeScreen  = new PairScreenContent(1 );
        transferPassScreen  = new PairScreenContent(3 );
        transferPassRepeatScreen  = new PairScreenContent(4 );
        backupCodeScreen  = new PairScreenContent(5 );
        backupCodeRepeatScreen  = new PairScreenContent(6 );
        joinScreen  = new PairScreenContent(7 );
        // 8 has no case of its own and reaches the default branch.
        addressScreen  = new PairScreenContent(8 );
    }
    /**
     * Fixed per instance and read only by the switch in invoke, so any instance built with a value
     * above 7 behaves like addressScreen.
     */
    public final  int screenIndex;

    public  PairScreenContent (int screenIndex ) {
        this . screenIndex  = screenIndex ;
    }

    /**
     * value must be a Composer and value2 a Number, or the casts throw ClassCastException. A null
     * value2 throws NullPointerException at intValue.
     */
    @Override
    public final Object invoke (Object value , Object value2 ) {
        switch (screenIndex ) {
            case 0: {
                Composer composer = (Composer )value ;
                // Skips only when the low two bits of value2 equal 2 and the composer reports that
                // it is skipping. For example, 2 or 6 may skip, while 0, 1 and 3 always draw.
                // skipToGroupEnd then leaves the previously drawn content in place.
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    // The three ints after composer (0, 0, 131070) are the same in every
                    // resource-backed Text call here, and every other optional argument is null,
                    // 0L, 0 or false.
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_title,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                // Each branch returns Unit.INSTANCE, whether it drew or skipped.
                return Unit .INSTANCE ;
            }
            case 1: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    // The label is loaded through stringResource on each drawing pass, so it is
                    // read from the app's resources rather than kept in this object.
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_typed_code_label,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            case 2: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    // Unlike the other branches, this one calls Icon and passes the back arrow ahead
                    // of the text.
                    JavaComposables .Icon (androidx.compose.material.icons.automirrored.filled.ArrowBackKt .getArrowBack (Icons.AutoMirrored.Filled .INSTANCE ) ,StringResources_androidKt .stringResource (R .string .pair_back_cd,composer ,0 ) ,null,0L ,composer ,0 ,12 );
                }
                return Unit .INSTANCE ;
            }
            case 3: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_transfer_pass,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            case 4: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_transfer_pass_repeat,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            case 5: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_backup_code_label,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            case 6: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_backup_code_label,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            case 7: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    JavaComposables .Text (StringResources_androidKt .stringResource (R .string .pair_join_label,composer ,0 ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
            // Reached for screenIndex 8 and for any value outside 0 to 7.
            default: {
                Composer composer = (Composer )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .getSkipping ()) {
                    composer .skipToGroupEnd ();
                }
                else {
                    // Unlike the other Text calls, this one passes a literal rather than a
                    // resource, and the int right after composer is 6 instead of 0.
                    JavaComposables .Text ("192.168.1.20:49152" ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,6 ,0 ,131070 );
                }
                return Unit .INSTANCE ;
            }
        }
    }
}
