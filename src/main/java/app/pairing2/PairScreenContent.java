package app.pairing2;

import com.zaldavia.android.R;

import kotlin.Unit;

import w1.c4_2;
import w1.g9_2;

/**
 * Each instance is a shared singleton, and screenIndex picks which single piece of text its invoke
 * emits.
 */
public final class PairScreenContent implements hb.e_2 {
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
        // Field order does not match index order: backCdScreen holds 2 and typedCodeScreen holds
        // 1. The number, not the field name, picks the branch.
        titleScreen  = new PairScreenContent(0 );
        backCdScreen  = new PairScreenContent(2 );
        typedCodeScreen  = new PairScreenContent(1 );
        transferPassScreen  = new PairScreenContent(3 );
        transferPassRepeatScreen  = new PairScreenContent(4 );
        backupCodeScreen  = new PairScreenContent(5 );
        backupCodeRepeatScreen  = new PairScreenContent(6 );
        joinScreen  = new PairScreenContent(7 );
        addressScreen  = new PairScreenContent(8 );
    }
    public final  int screenIndex;

    public  PairScreenContent (int screenIndex ) {
        this . screenIndex  = screenIndex ;
    }

    @Override
    public final Object invoke (Object value , Object value2 ) {
        // Any index above 7, not only 8, falls through to the default branch.
        switch (screenIndex ) {
            case 0: {
                a2.p_2 composer = (a2.p_2 )value ;
                // value2 must be a Number. A branch skips emitting and calls composer.O() when the
                // low two bits of value2 equal 2 and composer.B() is true. For example, 6 & 3 = 2
                // can skip, while 7 & 3 = 3 always emits.
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_title,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 1: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_typed_code_label,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 2: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    // Unlike the other branches, this one calls c4_2.b and passes nb.r_2.z() ahead
                    // of the text.
                    c4_2 .b (nb.r_2 .z () ,nb.r_2 .Q (R .string .pair_back_cd,composer ) ,null,0L ,composer ,0 ,12 );
                }
                return Unit .a ;
            }
            case 3: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_transfer_pass,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 4: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_transfer_pass_repeat,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 5: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_backup_code_label,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 6: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    // Uses the same label resource as case 5, so the backup code screen and its
                    // repeat screen show identical text.
                    g9_2 .b (nb.r_2 .Q (R .string .pair_backup_code_label,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            case 7: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    g9_2 .b (nb.r_2 .Q (R .string .pair_join_label,composer ) ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,0 ,0 ,131070 );
                }
                return Unit .a ;
            }
            default: {
                a2.p_2 composer = (a2.p_2 )value ;
                if ((((Number )value2 ).intValue () & 3 )== 2 && composer .B ()) {
                    composer .O ();
                }
                else {
                    // Shows a fixed literal rather than a string resource, and passes 6 where
                    // every other branch passes 0.
                    g9_2 .b ("192.168.1.20:49152" ,null,0L ,0L ,null ,null ,0L ,null ,0L ,0 ,false ,0 ,0 ,null ,null ,composer ,6 ,0 ,131070 );
                }
                return Unit .a ;
            }
        }
    }
}
