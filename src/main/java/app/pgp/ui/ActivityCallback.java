/*
 * Stops NFC scanning on the given MainActivity when a() runs. Codes 1 and 2 and every other code
 * act the same way: if the activity is not null they call stopNfcScan(null), and a null activity
 * makes the call do nothing.
 */
package app.pgp.ui;

import com.zaldavia.android.MainActivity;

public final class ActivityCallback implements a2.j0_2 {
	public final int action;
	public final MainActivity activity;

	public ActivityCallback(final MainActivity activity, final int action) {
		this.action = action;
        this.activity = activity;
	}

	@Override
	public final void a() {
		switch (this.action) {
		default: {
			final MainActivity activity = this.activity;
			if (activity != null) {
				int n = MainActivity.editorStage;
				activity.stopNfcScan(null);
			}
			return;
		}
		case 2: {
			final MainActivity activity2 = this.activity;
			if (activity2 != null) {
				int n2 = MainActivity.editorStage;
				activity2.stopNfcScan(null);
			}
			return;
		}
		case 1: {
			final MainActivity activity3 = this.activity;
			if (activity3 != null) {
				int n3 = MainActivity.editorStage;
				activity3.stopNfcScan(null);
			}
			return;
		}
		}
	}
}
