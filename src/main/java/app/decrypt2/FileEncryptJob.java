/*
 * Produces a file by streaming an input through KeyRingParser.parseKeyRing inside a coroutine job,
 * and returns that file. The output is the given file, or a scratch file from
 * MiscUtils.createScratchFile when none was given. The input comes from the inputSource callback,
 * or else from opening the Uri through the ContentResolver. The input is wrapped in a
 * ProgressInputStream that checks the job's state and reports to the view model. Both streams are
 * closed on success, and any failure is rethrown unchanged.
 */
package app.decrypt2;

import android.content.ContentResolver;
import android.net.Uri;

import com.zaldavia.android.ZaldaViaApp;
import com.zaldavia.android.R;
import com.zaldavia.android.crypto.pqc.CompositeSignSuite;

import app.shared.PgpHelpers;
import app.util.MiscUtils;
import app.pgp.KeyRingParser;
import app.batchsave.ProgressInputStream;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.bouncycastle.openpgp.PGPSecretKeyRing;

public final class FileEncryptJob extends mb.i_2 implements tb.e_2 {

	public final tb.a_2 inputSource;
	public final Map headers;
	public final List additionalKeys;
	public final List recipients;
	public final File outputFile;
	public final String fileName;
	public final DecryptViewModel viewModel;
	public final byte[] keyMaterial;
	/**
	 * Used only to set the flag passed to parseKeyRing in invokeSuspend.
	 */
	public final long inputSize;
	/**
	 * Set by create from its first argument; invokeSuspend casts it to dc.z_2, so the body must
	 * run on an instance made by create.
	 */
	public Object scope;
	public final PGPSecretKeyRing secretKeyRing;

	public final String password;
	public final String label;
	public final Long keyId;
	public final byte[] extraMaterial;
	public final CompositeSignSuite signSuite;
	public final boolean hybrid;
	public final String keyPassphrase;
	public final Uri uri;

	public FileEncryptJob(
			File file,
			String str,
			tb.a_2 actionCallback,
			Uri uri,
			DecryptViewModel viewModel,
			long j,
			List list,
			PGPSecretKeyRing pgpSecretKeyRing,
			String str2,
			String str3,
			String str4,
			Long aLong,
			Map map,
			List list2,
			CompositeSignSuite compositeSignSuite,
			byte[] bArr,
			byte[] bArr2,
			boolean z,
			kb.c_2 continuation) {
		super(2, continuation);
		outputFile = file;
		fileName = str;
		inputSource = actionCallback;
		this.uri = uri;
		this.viewModel = viewModel;
		inputSize = j;
		recipients = list;
		secretKeyRing = pgpSecretKeyRing;
		keyPassphrase = str2;
		password = str3;
		label = str4;
		keyId = aLong;
		headers = map;
		additionalKeys = list2;
		signSuite = compositeSignSuite;
		keyMaterial = bArr;
		extraMaterial = bArr2;
		hybrid = z;
	}

	@Override
	public final kb.c_2 create(Object obj, kb.c_2 continuation) {
		FileEncryptJob result = new FileEncryptJob(
				outputFile,
				fileName,
				inputSource,
				uri,
				viewModel,
				inputSize,
				recipients,
				secretKeyRing,
				keyPassphrase,
				password,
				label,
				keyId,
				headers,
				additionalKeys,
				signSuite,
				keyMaterial,
				extraMaterial,
				hybrid,
				continuation);
		result.scope = obj;
		return result;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((FileEncryptJob) create(
				(dc.z_2) obj,
				(kb.c_2) obj2)).invokeSuspend(
				Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object object) {
		try {
			File createScratchFile;
			lb.a_2 coroutineSingletons = lb.a_2.COROUTINE_SUSPENDED;
			g6.d0_2.h0(object);
			// Takes the job from the scope's b() under the key dc.w_2.b, and hands it to
			// NotCancelledPredicate for the progress stream.
			dc.c1_2 job = (dc.c1_2)
					((dc.z_2) scope).b().get(dc.w_2.b);
			File file = outputFile;
			if (file == null) {
				ZaldaViaApp app = ZaldaViaApp.instance;
				createScratchFile = MiscUtils.createScratchFile(
						PgpHelpers.getInstance(),
						fileName,
						"encrypt");
			} else {
				createScratchFile = file;
			}

			ZaldaViaApp app = ZaldaViaApp.instance;
			ContentResolver contentResolver = PgpHelpers.getInstance().getContentResolver();
			tb.a_2 source = inputSource;
			InputStream inputStream;
			// Uses the Uri only when there is no callback or the callback returns null. If the Uri
			// is also null, or opening it yields null, the localized cannot-open IOException is
			// thrown before any output is written.
			if (source == null || (inputStream = (InputStream) source.invoke()) == null) {
				Uri uri = this.uri;
				inputStream = uri != null ? contentResolver.openInputStream(uri) : null;
				if (inputStream == null) {
					throw new IOException(PgpHelpers.getInstance()
							.getString(R.string.encdec_error_cannot_open_selected_file));
				}
			}

			FilterInputStream ins = new ProgressInputStream(
					inputStream,
					new NotCancelledPredicate(job, 3),
					new ViewModelCallback(viewModel, 5));
			try {
				FileOutputStream fileOutputStream = new FileOutputStream(createScratchFile);
				// Buffers the output in blocks of 8 * 1024 = 8192 bytes.
				BufferedOutputStream out = new BufferedOutputStream(fileOutputStream, 8 * 1024);

				try {
					KeyRingParser packetParser = viewModel.packetParser;
					long j = inputSize;
					boolean z = false;
					// z is true only for 0 <= inputSize <= 16777216. For example, -1 gives false,
					// 16777216 gives true and 16777217 gives false.
					if (0 <= j && j < 16777217) {
						z = true;
					}

					// Reads the use_argon2 preference at call time, with false as the default. The
					// other literals are passed exactly as written.
					KeyRingParser.parseKeyRing(
							packetParser,
							ins,
							out,
							recipients,
							secretKeyRing,
							keyPassphrase,
							password,
							false,
							z,
							null,
							null,
							null,
							label,
							viewModel.getAppPrefs()
									.getBoolean("use_argon2", false),
							keyId,
							headers,
							additionalKeys,
							signSuite,
							keyMaterial,
							extraMaterial,
							hybrid,
							1792);
				} catch (Throwable th) {
					// closes the output and keeps the original failure
					c3.c_2.u(out, th);
					throw th;
				}

				// The output is closed here only when parsing succeeded; on failure, the catch
				// above has already handed it to c3.c_2.u.
				out.close();
			} catch (Throwable th) {
				// A failure while opening the output file or during parsing hands the input stream
				// and the error to c3.c_2.u, then rethrows the same error.
				c3.c_2.u(ins, th);
				throw th;
			}
			ins.close();
			// Returns the file that was written, which is the scratch file when outputFile was
			// null.
			return createScratchFile;
		} catch (Throwable thrown) {
			// Any Throwable, including a checked IOException, leaves the method as the same
			// object, with no wrapping.
			throw sneakyThrow(thrown);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown; the
		// RuntimeException return type lets callers write throw sneakyThrow(...).
		throw (T) thrown;
	}
}
