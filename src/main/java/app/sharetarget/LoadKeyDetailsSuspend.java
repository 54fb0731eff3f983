/*
 * Runs one encryption as a coroutine body. The constructor captures the data, a DecryptMode that
 * supplies recipients and extra keys, optional signing arguments, a text value and a flag, and
 * invokeSuspend hands them all to ArmorParser.encryptWithDefaults. create copies the captured
 * values onto a new instance bound to a fresh continuation, and invoke runs that copy at once, so
 * each launch works on its own instance.
 */
package app.sharetarget;

import app.pgp.ArmorParser;

import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import continuations.Continuation;

import coroutines.CoroutineScope;

import functional.Function2;

import intrinsics.CoroutineSingletons;

import java.util.ArrayList;

import kotlin.Unit;

import lambdas.SuspendLambda;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

import app.cards.ui.ResultUtils;

public final class LoadKeyDetailsSuspend extends SuspendLambda implements Function2 {
    public final byte[] data;
    public final DecryptMode state;
    public final SigningArgs keyInfo;
    public final String text;
    public final boolean flag;
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadKeyDetailsSuspend(this.data, this.state, this.keyInfo, this.text, this.flag, continuation);
    }
    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((LoadKeyDetailsSuspend) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before any work starts.
        ResultUtils.throwOnFailure(object);
        ArmorParser armorParser = ArmorParser.INSTANCE;
        ArrayList recipients = state.recipients;
        SigningArgs args = keyInfo;
        // Every signing value below falls back to null when no SigningArgs are given, so the call
        // then receives null for each of them.
        PGPSecretKeyRing pgpSecretKeyRing = args != null ? args.secretRing : null;
        String str = args != null ? args.label : null;
        // The flag is inverted: flag false gives armor true.
        boolean armor = !flag;
        ArrayList additionalKeys = state.additionalKeys;
        CompositeKeyFacade.Info info2;
        CompositeSignSuite signingSuite;
        
        // Suite and fingerprint come from compositeInfo only when both args and its compositeInfo
        // are non-null, and each stays null otherwise. For example, args with a secret ring but no
        // composite info still pass that ring and label.
        if (args != null) {
            info2 = args.compositeInfo;
            if (info2 != null) {
                signingSuite = info2.getSigningSuite();
            } else {
                signingSuite = null;
            }
        } else {
            signingSuite = null;
        }
        byte[] secret = args != null ? args.secret : null;
        byte[] bytes = null;
        
        if (args != null) {
            info2 = args.compositeInfo;
            if (info2 != null) {
                bytes = info2.getSigningFingerprint();
            }
        }
        // The integer 67184 and the trailing true are passed through unchanged. The returned value
        // becomes the coroutine's result directly.
        return ArmorParser.encryptWithDefaults(armorParser, this.data, recipients, pgpSecretKeyRing, str, null, null, null, this.text, armor, null, null, additionalKeys, signingSuite, secret, bytes, true, 67184);
    }
    public LoadKeyDetailsSuspend(byte[] data, DecryptMode decryptMode, SigningArgs signingArgs, String str, boolean z, Continuation continuation) {
        super(2, continuation);
        this.data = data;
        this.state = decryptMode;
        this.keyInfo = signingArgs;
        this.text = str;
        this.flag = z;
    }
}
