/*
 * Zero-argument actions that open a system picker through MainActivity and send the result to a
 * PickerCallback built from the same context and model. Kind 0 asks for several images through the
 * photo picker and falls back to the document picker for images and videos. Kind 1 opens several
 * documents of any type. Kind 2 and every other kind open a single document; they differ only in
 * the PickerCallback kind, 2 or 4. Every kind does nothing when activity is null.
 */
package app.pgp.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import com.zaldavia.android.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PickImageAction implements Function0 {

	public final int kind;

	public final MainActivity activity;

	public final CryptoViewModel model;

	public final Context context;

	public PickImageAction(MainActivity activity, Context context, CryptoViewModel model, int kind) {
		this.kind = kind;
		this.activity = activity;
		this.context = context;
		this.model = model;
	}

	@Override
	public final Object invoke() {
		switch(kind) {
			case 0:
				final MainActivity activity4 = activity;
	
				final Context context3 = context;
	
				final CryptoViewModel model3 = model;
	
				if(activity4 != null) {
					final PickerCallback picker = new PickerCallback(context3, model3, 3);
					// The cap starts at 20. On API 33 and above it is lowered to the platform
					// maximum when that is smaller; for example, a platform maximum of 100 keeps
					// 20.
					int limit = 20;
					if(Build.VERSION.SDK_INT >= 33) {
						limit = Math.min(20, MediaStore.getPickImagesMaxLimit());
					}
	
					final Intent pickerIntent = new Intent("android.provider.action.PICK_IMAGES");
					pickerIntent.putExtra("android.provider.extra.PICK_IMAGES_MAX", limit);
					try {
						// The callback and the pending flag are set before the activity starts. If
						// no activity handles the intent, the catch block resets both.
						activity4.multiDocumentCallback = picker;
						activity4.launchPending = true;
						activity4.startActivityForResult(pickerIntent, 1005, null);
					} catch (ActivityNotFoundException unused) {
						// No system photo picker: fall back to the document picker
						activity4.launchPending = false;
						activity4.multiDocumentCallback = null;
						String[] mimeTypes = {"image/*", "video/*"};
						activity4.openDocuments(mimeTypes, picker);
					}
				}

				return Unit.INSTANCE;
			case 1:
				final MainActivity activity3 = activity;
	
				final CryptoViewModel model2 = model;
	
				final Context context2 = context;
	
				if(activity3 != null) {
					String[] mimeTypes = {"*/*"};
					activity3.openDocuments(mimeTypes, new PickerCallback(model2, context2));
				}

				return Unit.INSTANCE;
			case 2:
				final MainActivity activity2 = activity;
	
				final Context context_ = context;
	
				final CryptoViewModel model_ = model;
	
				if(activity2 != null) {
					String[] mimeTypes = {"*/*"};
					activity2.openDocument(mimeTypes, new PickerCallback(context_, model_, 2));
				}

				return Unit.INSTANCE;
			default:
				final MainActivity activity5 = activity;
	
				final Context context4 = context;
	
				final CryptoViewModel model4 = model;
	
				if(activity5 != null) {
					String[] mimeTypes = {"*/*"};
					activity5.openDocument(mimeTypes, new PickerCallback(context4, model4, 4));
				}

				return Unit.INSTANCE;
		}
	}

	/**
	 * This constructor fixes kind at 1, the multi-document branch. Its argument order differs from
	 * the four-argument constructor.
	 */
	public PickImageAction(MainActivity activity, CryptoViewModel model, Context context) {
		this.kind = 1;
		this.activity = activity;
		this.model = model;
		this.context = context;
	}
}
