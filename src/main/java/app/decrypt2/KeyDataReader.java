/*
 * Runs one of three coroutine bodies over a DecryptResult, chosen by index. create copies this
 * instance with a new continuation and the same index, and invoke builds that copy and runs
 * invokeSuspend on it. Each invocation therefore starts from a fresh instance. Index 0 turns the
 * decrypted bytes into a plain message body. Index 1 and any other index hand the bytes to
 * EncDecViewModel.parseBundle.
 */
package app.decrypt2;

import app.util.MiscUtils;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import mime.MimeMessage;
import app.pgp.DecryptResult;

public final class KeyDataReader extends SuspendLambda implements Function2 {
    public final int index;
	public final EncDecViewModel viewModel;
    public final DecryptResult result;

    public KeyDataReader(EncDecViewModel viewModel, DecryptResult result, Continuation continuation, int index) {
        super(2, continuation);
        this.index = index;
		this.viewModel = viewModel;
        this.result = result;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
	    switch (this.index) {
		    case 0:
	            DecryptResult decryptResult = this.result;
	            return new KeyDataReader(this.viewModel, decryptResult, continuation, 0);
	        case 1:
	            DecryptResult decryptResult2 = this.result;
	            return new KeyDataReader(this.viewModel, decryptResult2, continuation, 1);
	        default:
	            DecryptResult decryptResult3 = this.result;
	            return new KeyDataReader(this.viewModel, decryptResult3, continuation, 2);
	    }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
	    int i = this.index;
	    CoroutineScope coroutineScope = (CoroutineScope) obj;
	    Continuation continuation = (Continuation) obj2;
	    switch (i) {
		    case 0:
			    // All three branches do the same work; the index only matters inside
			    // invokeSuspend.
			    return ((KeyDataReader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
		    case 1:
			    return ((KeyDataReader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
		    default:
			    return ((KeyDataReader) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
	    }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // throwOnFailure rethrows when the resumed value is a failed Result. None of the bodies
        // suspend, so the value is otherwise unused.
        ResultKt.throwOnFailure(obj);
	    int i = this.index;
	    DecryptResult decryptResult = this.result;
	    switch (i) {
		    case 0:
	            byte[] data = decryptResult.data;
	            String body = null;
	            // Null data skips parsing and yields null.
	            if (data != null) {
	                try {
                        MimeMessage mimeMessage = MiscUtils.parseMimeMessage(data);
                        if (mimeMessage != null) {
                            // Any attachment discards the message, so only an attachment-free
                            // message yields its body. For example, a message with body text and
                            // one attached file returns null.
                            if (!(mimeMessage.attachments.isEmpty())) {
	                            mimeMessage = null;
                            }
                            if (mimeMessage != null) {
	                            body = mimeMessage.body;
                            }
                        }
	                } catch (Exception unused) {
	                    // Unparseable data yields no body.
	                }
	            }
	            return body;
			case 1:
	            byte[] data2 = decryptResult.data;
	            // Indexes 1 and 2 run identical code and pass the data on unchanged, even when it
	            // is null.
	            return EncDecViewModel.parseBundle(data2);
		    default:
			    byte[] data3 = decryptResult.data;
	            return EncDecViewModel.parseBundle(data3);
	    }
    }
}
