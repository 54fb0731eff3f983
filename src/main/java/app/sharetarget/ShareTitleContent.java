/*
 * Content lambda that shows a titled dialog whose title follows the phase of the
 * ProcessTextUiState in stateRef, with a RecipientsSheetContent as its body. The title is chosen
 * by the KeyStage ordinal inside a group opened with composer.U(1263994886) and closed after the
 * switch. Stages 4 and 7 open a nested group and choose between two strings by signing. The title,
 * onDismiss and the sheet wrapped through i2.g_2.b are then passed to
 * ShareTargetScreensKt.TitledDialog.
 */
package app.sharetarget;

import android.content.Context;

import com.zaldavia.android.R;
import kotlin.Unit;
import app.pgp.ui.RecipientsSheetContent;

public final class ShareTitleContent implements hb.e_2 {
	public final a2.c1_2 stateRef;
	public final a2.c1_2 keyState;
	public final a2.c1_2 stageState;
	public final a2.c1_2 fileState;
	public final a2.c1_2 dataState;
	public final Context context;
	public final hb.a_2 onDismiss;
	public final String fileName;
	public final String senderName;
	public final String message;
	public final String label;
	public final ComposeViewModel viewModel;
	public final boolean signing;
	public final boolean encrypted;

	public ShareTitleContent(a2.c1_2 mutableState, a2.c1_2 mutableState2, a2.c1_2 mutableState3, a2.c1_2 mutableState4, a2.c1_2 mutableState5, Context context,
	                         hb.a_2 callback, String str, String str2, String str3, String str4, ComposeViewModel composeViewModel, boolean z, boolean z2) {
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
		final a2.p_2 composer = (a2.p_2) obj;
		int intValue = ((Number) obj2).intValue();
		// When the low changed bits equal 2 and composer.B is true, composer.O runs and no dialog
		// is emitted.
		if ((intValue & 0x3) == 0x2 && composer.B()) {
			composer.O();
		}
		else {
			final a2.c1_2 stateRef = this.stateRef;
			final KeyStage stage = ((ProcessTextUiState) stateRef.getValue()).phase;
			composer.U(1263994886);
			// The switch uses the ordinal rather than the constant, so reordering KeyStage
			// constants changes which title each stage shows.
			final int ordinal = stage.ordinal();
			final boolean signing = this.signing;
			String formatStringResource;

			switch (ordinal) {
				// Stages 0 and 6 share the processing title. Each title call passes its own key
				// number next to the resource id.
				case 0:
				case 6:
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520336490, R.string.share_target_processing, composer, false);
					break;
				// Stages 1 and 8 show the app name as the title.
				case 1:
				case 8:
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520327833, R.string.app_name, composer, false);
					break;
				case 2:
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520350375, R.string.share_target_encrypt_title, composer, false);
					break;
				case 3:
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520347598, R.string.sign_as_sheet_title, composer, false);
					break;
				// Stage 4 opens a nested group and shows the sign-as title when signing is true,
				// or the encrypt title otherwise. It closes that group before leaving the case.
				case 4:
					composer.U(-520344713);
					if (signing) {
						formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520344398, R.string.sign_as_sheet_title, composer, false);
					}
					else {
						formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520342791, R.string.share_target_encrypt_title, composer, false);
					}
					composer.p(false);
					break;
				case 5:
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, -520340107, R.string.card_sign_dialog_title, composer, false);
					break;
				// Stage 7 picks the key and resource first, so one call covers both outcomes: the
				// card sign result title when signing, or the encrypt result title otherwise.
				case 7: {
					composer.U(-520333599);
					int groupKey;
					int resId;
					if (signing) {
						groupKey = -520333291;
						resId = R.string.card_sign_result_title;
					} else {
						groupKey = -520331584;
						resId = R.string.share_target_encrypt_result_title;
					}
					formatStringResource = org.bouncycastle.jce.provider.a_2.k(composer, groupKey, resId, composer, false);
					composer.p(false);
					break;
				}
				default:
					// Any ordinal without a case reaches x1.i0_2.h with the composer, and its
					// result is thrown instead of a title being set.
					throw x1.i0_2.h(-520351360, composer, false);
			}
			// Closes the group opened before the switch. Every case that breaks out reaches this
			// line, so the opens and closes stay paired.
			composer.p(false);
			// A new sheet object is made on each composition that is not skipped, holding the same
			// fourteen values this object holds.
			final RecipientsSheetContent sheetContent = new RecipientsSheetContent(stateRef, this.keyState, this.stageState, this.fileState, this.dataState, this.context, this.onDismiss, this.fileName, this.senderName, this.message, this.label, this.viewModel, this.signing, this.encrypted);
			ShareTargetScreensKt.TitledDialog(formatStringResource, this.onDismiss, i2.g_2.b(-1090678599, sheetContent, composer), composer, 384);
		}
		return Unit.INSTANCE;
	}
}
