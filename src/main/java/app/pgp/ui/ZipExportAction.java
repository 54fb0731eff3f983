/*
 * Export action that asks MainActivity to create a document and passes the outcome to a
 * UriResultHandler carrying all of this object's other fields. It does nothing when activity is
 * null.
 */
package app.pgp.ui;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.export.StringUtils;
import app.keydetail.KeyDetailUtils;

import com.zaldavia.android.MainActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ZipExportAction implements Function0 {

	public final MainActivity activity;

	public final String name;

	public final MutableState selected;

	public final Context context;

	public final long size;

	public final File file;

	public final byte[] data;

	public final MutableState busyState;

	public final MutableState errorState;

	public ZipExportAction(MainActivity activity, String name, MutableState selected, Context context, long size, File file, byte[] data, MutableState busyState, MutableState errorState) {
		this.activity = activity;
		this.name = name;
		this.selected = selected;
		this.context = context;
		this.size = size;
		this.file = file;
		this.data = data;
		this.busyState = busyState;
		this.errorState = errorState;
	}

	@Override
	public final Object invoke() {
		if (activity != null) {
			final boolean export = KeyDetailUtils.getBooleanValue(selected);
			String suggestedName = name;
			// When the zip option is on, only the suggested name gets the .zip extension; the
			// handler still receives the unchanged name.
			if(export) {
				suggestedName = StringUtils.withExtension(suggestedName, ".zip");
			}
			activity.launchCreateDocument(suggestedName, new UriResultHandler(name, context, size, file, data, busyState, selected, errorState));
		}

		return Unit.INSTANCE;
	}
}
