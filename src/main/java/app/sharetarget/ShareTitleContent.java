package app.sharetarget;

import android.content.Context;

import com.zaldavia.android.R;
import kotlin.Unit;
import app.pgp.ui.RecipientsSheetContent;

/**
 * Chooses the dialog title from the ordinal of phase and from signing, then shows
 * RecipientsSheetContent under it.
 */
public final class ShareTitleContent implements kotlin.jvm.functions.Function2 {
	public final androidx.compose.runtime.MutableState stateRef;
	public final androidx.compose.runtime.MutableState keyState;
	public final androidx.compose.runtime.MutableState stageState;
	public final androidx.compose.runtime.MutableState fileState;
	public final androidx.compose.runtime.MutableState dataState;
	public final Context context;
	public final kotlin.jvm.functions.Function0 onDismiss;
	public final String fileName;
	public final String senderName;
	public final String message;
	public final String label;
	public final ComposeViewModel viewModel;
	public final boolean signing;
	public final boolean encrypted;

	public ShareTitleContent(androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, androidx.compose.runtime.MutableState mutableState4, androidx.compose.runtime.MutableState mutableState5, Context context,
	                         kotlin.jvm.functions.Function0 callback, String str, String str2, String str3, String str4, ComposeViewModel composeViewModel, boolean z, boolean z2) {
		this.signing = z;
		this.onDismiss = callback;
		this.stateRef = mutableState;
		this.context = context;
		this.viewModel = composeViewModel;
		this.fileName = str;
		this.senderName = str2;
		this.message = str3;
		this.label = str4;
		this.encrypted = z2;
		this.keyState = mutableState2;
		this.stageState = mutableState3;
		this.fileState = mutableState4;
		this.dataState = mutableState5;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		final androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
		int intValue = ((Number) obj2).intValue();
		if ((intValue & 0x3) == 0x2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		}
		else {
			final androidx.compose.runtime.MutableState stateRef = this.stateRef;
			final KeyStage stage = ((ProcessTextUiState) stateRef.getValue()).phase;
			composer.startReplaceGroup(1263994886);
			// The switch uses the ordinal, so reordering KeyStage constants changes which title
			// appears. Ordinals 0 and 6 show processing, 1 and 8 the app name, 2 the encrypt
			// title, 3 sign-as, and 5 the card sign title; 4 and 7 depend on signing.
			final int ordinal = stage.ordinal();
			final boolean signing = this.signing;
			String formatStringResource;

			switch (ordinal) {
				case 0:
				case 6:
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520336490, R.string.share_target_processing);
					break;
				case 1:
				case 8:
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520327833, R.string.app_name);
					break;
				case 2:
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520350375, R.string.share_target_encrypt_title);
					break;
				case 3:
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520347598, R.string.sign_as_sheet_title);
					break;
				case 4:
					// Each composer.U in cases 4 and 7 is followed by exactly one
					// composer.endReplaceGroup() on every path, and that pairing must stay balanced.
					composer.startReplaceGroup(-520344713);
					if (signing) {
						formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520344398, R.string.sign_as_sheet_title);
					}
					else {
						formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520342791, R.string.share_target_encrypt_title);
					}
					composer.endReplaceGroup();
					break;
				case 5:
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, -520340107, R.string.card_sign_dialog_title);
					break;
				case 7: {
					composer.startReplaceGroup(-520333599);
					int groupKey;
					int resId;
					if (signing) {
						groupKey = -520333291;
						resId = R.string.card_sign_result_title;
					} else {
						groupKey = -520331584;
						resId = R.string.share_target_encrypt_result_title;
					}
					formatStringResource = app.compose.bridge.ComposeCalls.groupedStringResource(composer, groupKey, resId);
					composer.endReplaceGroup();
					break;
				}
				// Any ordinal above 8 throws, so a new KeyStage constant needs its own case here.
				default:
					throw app.compose.bridge.RuntimeOutlines.noWhenBranch(-520351360, composer, false);
			}
			// Pairs with composer.startReplaceGroup(1263994886), and must run before the sheet is built.
			composer.endReplaceGroup();
			final RecipientsSheetContent sheetContent = new RecipientsSheetContent(stateRef, this.keyState, this.stageState, this.fileState, this.dataState, this.context, this.onDismiss, this.fileName, this.senderName, this.message, this.label, this.viewModel, this.signing, this.encrypted);
			// The same onDismiss goes to both the dialog and the sheet content.
			ShareTargetScreensKt.TitledDialog(formatStringResource, this.onDismiss, app.compose.bridge.ComposeCalls.rememberComposableLambda(-1090678599, sheetContent, composer), composer, 384);
		}
		return Unit.INSTANCE;
	}
}
