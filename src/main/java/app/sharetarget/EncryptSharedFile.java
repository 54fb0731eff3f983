/*
 * Suspendable task that encrypts the content behind a shared Uri into a scratch file and returns
 * that file. It opens the Uri through the app context's content resolver and streams it through a
 * buffered file output into ArmorParser.encryptStreams. That call gets the payload's recipients
 * and keys, the password and, when signing arguments exist, their secret ring, label, composite
 * suite, secret bytes and fingerprint. On success both streams are closed, output first. On
 * failure each open stream goes to h6.f0_2.a0 with the throwable before the throwable is rethrown.
 */
package app.sharetarget;

import android.content.Context;
import android.net.Uri;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;
import com.zaldavia.android.crypto.pqc.CompositeKeyFacade;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kotlin.Unit;
import org.bouncycastle.openpgp.PGPSecretKeyRing;
import app.pgp.ArmorParser;
import lc.SignUiKt;
import app.ui.util.AppHelpers;

public final class EncryptSharedFile extends za.i_2 implements hb.e_2 {
	public final String fileName;
	public final Uri uri;
	public final SharePayload2 payload;
	public final SigningArgs keyMaterial;
	public final String password;

	public EncryptSharedFile(String str, Uri uri, SharePayload2 sharePayload2, SigningArgs signingArgs, String str2, xa.c_2 continuation) {
		super(2, continuation);
		this.fileName = str;
		this.uri = uri;
		this.payload = sharePayload2;
		this.keyMaterial = signingArgs;
		this.password = str2;
	}

	@Override
	public final xa.c_2 create(Object obj, xa.c_2 continuation) {
		String str = this.fileName;
		Uri uri = this.uri;
		SharePayload2 sharePayload2 = this.payload;
		SigningArgs signingArgs = this.keyMaterial;
		return new EncryptSharedFile(str, uri, sharePayload2, signingArgs, this.password, continuation);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// The first argument is cast to rb.z_2 even though create ignores it, so a value of
		// another type still fails with ClassCastException. The new instance then runs at once
		// with Unit as its resume value.
		return ((EncryptSharedFile) create((rb.z_2) obj, (xa.c_2) obj2)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		try {
			ya.a_2 coroutineSuspended = ya.a_2.COROUTINE_SUSPENDED;
			t1.c_2.A(obj);
			ZaldaViaApp zaldaViaApp = ZaldaViaApp.instance;
			// The output file comes from SignUiKt.createScratchFile and is made before the input
			// Uri is opened.
			File outputFile = SignUiKt.createScratchFile(AppHelpers.getInstance(), this.fileName, "quick");
			Context context = AppHelpers.getInstance();

			InputStream resolveInputStreamOrThrow = context.getContentResolver().openInputStream(this.uri);
			// openInputStream can return null when the provider yields no stream. That case is
			// turned into an IOException with a localized message here, before any stream is used.
			if (resolveInputStreamOrThrow == null) throw new IOException(AppHelpers.getInstance().getString(R.string.share_target_error_open_shared_file));

			SharePayload2 sharePayload2 = this.payload;
			String password = this.password;

			try {
				// An 8192-byte buffer groups the encrypter's writes, so data reaches the file
				// fully only once close flushes it.
				BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(outputFile), 8192);
				try {
					ArmorParser armorParser = ArmorParser.INSTANCE;
					ArrayList recipients = sharePayload2.recipients;
					SigningArgs keyMaterial = this.keyMaterial;
					// The signing arguments are null whenever keyMaterial is null. The suite and
					// fingerprint are also null when keyMaterial has no compositeInfo, even if the
					// ring, label and secret are present.
					PGPSecretKeyRing secretRing = keyMaterial != null ? keyMaterial.secretRing : null;
					String label = keyMaterial != null ? keyMaterial.label : null;
					ArrayList keys = sharePayload2.keys;
					CompositeKeyFacade.Info info;
					CompositeSignSuite signingSuite;
					if (keyMaterial != null && (info = keyMaterial.compositeInfo) != null) {
						signingSuite = info.getSigningSuite();
					} else {
						signingSuite = null;
					}
					byte[] secret = keyMaterial != null ? keyMaterial.secret : null;
					byte[] signingFingerprint = null;
					if (keyMaterial != null) {
						CompositeKeyFacade.Info compositeInfo = keyMaterial.compositeInfo;
						if (compositeInfo != null) {
							signingFingerprint = compositeInfo.getSigningFingerprint();
						}
					}
					// encryptStreams writes into the buffered stream rather than the raw file, so
					// its output is complete only after the close that follows.
					ArmorParser.encryptStreams(armorParser, resolveInputStreamOrThrow, bufferedOutputStream, recipients, secretRing, label, password, false, false, null, null, null, null, false, null, null,
							keys, signingSuite, secret, signingFingerprint, true, 32640);
				} catch (Throwable th) {
					// The output stream and throwable go to h6.f0_2.a0 first, then the same
					// throwable is rethrown to the outer handler, which does the same for the
					// input.
					h6.f0_2.a0(bufferedOutputStream, th);
					throw th;
				}
				// This close runs only after encryptStreams returned normally; it flushes the
				// buffer into outputFile.
				bufferedOutputStream.close();
			} catch (Throwable th) {
				h6.f0_2.a0(resolveInputStreamOrThrow, th);
				throw th;
			}
			// The input is closed last, in reverse of opening order, and only when the whole
			// encryption succeeded.
			resolveInputStreamOrThrow.close();
			return outputFile;
		} catch (Throwable th) {
			// Checked exceptions such as IOException pass through sneakyThrow unchanged, because
			// invokeSuspend declares none.
			throw sneakyThrow(th);
		}
	}

	// Rethrows any throwable without declaring it, as Kotlin code does.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
