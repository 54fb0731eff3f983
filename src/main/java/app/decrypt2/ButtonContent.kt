/*
 * Holds the content lambdas that buttons draw inside their slot, each typed as an extension on
 * ButtonScope so it can only run where a ButtonScope receiver is supplied. Two label shapes recur:
 * an icon given Modifier.m(18.dp) followed by a label from
 * StringResources.stringResource(Modifier, 8, id), or a bare Text whose string comes from
 * ResultUtils.resolveString(id). Because each is a top-level val, every lambda is built once and
 * shared by all callers, so editing one changes every screen that passes it. No state is kept; the
 * lambdas only read string resources and, in two cases, the current typography.
 */
package app.decrypt2

import androidx.compose.foundation.layout.m
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zaldavia.android.R
import f1.ButtonScope
import f4.StringResources
import g6.ResultUtils
import app.pairing2.FileNameBuilder
import app.pairing2.AppComposables
import app.pairing2.ZaldaviaComposables
import app.pairing2.KeyDetailScreens
import app.pairing2.PassEntryComposables
import app.pairing2.ScreenComposables
import w1.LocalTypography
import w1.Text
import w1.Icon
import font.FontWeight

/**
 * Icon gets null as its second argument, so the label rests entirely on the Text that follows;
 * sendEmailButton uses the same mail icon with a different string.
 */
internal val shareEmlButton: @Composable ButtonScope.() -> Unit = {
            Icon(FileNameBuilder.getMailIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.bundle_result_share_eml))
        }
    /**
     * Unlike the share variants, this lambda calls no Text: the resolved bundle_result_save_eml
     * string goes to Icon as its second argument, so the only thing drawn is the icon.
     */
    internal val saveEmlButton: @Composable ButtonScope.() -> Unit = {
            Icon(ScreenComposables.getSaveIcon(), ResultUtils.resolveString(R.string.bundle_result_save_eml))
        }
    /**
     * This takes its icon from PassEntryComposables.getIosShareIcon(), while shareButton and the
     * batch and file share buttons all use ZaldaviaComposables.getShareIcon().
     */
    internal val shareAscButton: @Composable ButtonScope.() -> Unit = {
            Icon(PassEntryComposables.getIosShareIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.bundle_result_share_asc))
        }
    /**
     * Built the same way as saveEmlButton, with only the icon and the save_asc string passed to
     * it.
     */
    internal val saveAscButton: @Composable ButtonScope.() -> Unit = {
            Icon(ScreenComposables.getSaveIcon(), ResultUtils.resolveString(R.string.bundle_result_save_asc))
        }
    internal val copyInlineButton: @Composable ButtonScope.() -> Unit = {
            Icon(KeyDetailScreens.getContentCopyIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.bundle_result_copy_inline))
        }
    /**
     * doneButton, closeDoneButton, doneTextButton, dismissDoneButton and confirmButton all render
     * only common_button_done, so they look alike, yet each is a separate val and changing one
     * leaves the others as they are.
     */
    internal val doneButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_done))
        }
    internal val shareButton: @Composable ButtonScope.() -> Unit = {
            Icon(ZaldaviaComposables.getShareIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.common_button_share))
        }
    internal val sendEmailButton: @Composable ButtonScope.() -> Unit = {
            Icon(FileNameBuilder.getMailIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.result_send_email_button))
        }
    internal val saveAsFileButton: @Composable ButtonScope.() -> Unit = {
            Icon(AppComposables.getSaveAltIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.result_save_as_file_button))
        }
    internal val saveSignedMessageButton: @Composable ButtonScope.() -> Unit = {
            Icon(ZaldaviaComposables.getDescriptionIcon(), null, Modifier.m(18.dp))
            Text(StringResources.stringResource(Modifier, 8, R.string.result_save_signed_message_button))
        }
    /**
     * cancelButton, dismissCancelButton and cancelTextButton each render only common_button_cancel
     * through ResultUtils.resolveString.
     */
    internal val cancelButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_cancel))
        }
    /**
     * The batch passphrase actions are text only, with no icon before the label.
     */
    internal val batchPassphraseContinueButton: @Composable ButtonScope.() -> Unit = {
                Text(ResultUtils.resolveString(R.string.batch_passphrase_continue))
            }
    internal val batchPassphraseSkipButton: @Composable ButtonScope.() -> Unit = {
                Text(ResultUtils.resolveString(R.string.batch_passphrase_skip))
            }
    internal val batchShareAllButton: @Composable ButtonScope.() -> Unit = {
                        Icon(ZaldaviaComposables.getShareIcon(), null, Modifier.m(18.dp))
                        Text(StringResources.stringResource(Modifier, 8, R.string.batch_share_all))
                    }
    internal val closeDoneButton: @Composable ButtonScope.() -> Unit = {
                    Text(ResultUtils.resolveString(R.string.common_button_done))
                }
    /**
     * The save-alt icon is shared by saveAsFileButton, fileDecryptSaveButton and
     * fileEncSaveButton; only the label string tells these three apart.
     */
    internal val fileDecryptSaveButton: @Composable ButtonScope.() -> Unit = {
                Icon(AppComposables.getSaveAltIcon(), null, Modifier.m(18.dp))
                Text(StringResources.stringResource(Modifier, 8, R.string.result_file_decrypt_save_button))
            }
    internal val fileDecryptShareButton: @Composable ButtonScope.() -> Unit = {
                Icon(ZaldaviaComposables.getShareIcon(), null, Modifier.m(18.dp))
                Text(StringResources.stringResource(Modifier, 8, R.string.result_file_decrypt_share_button))
            }
    internal val doneTextButton: @Composable ButtonScope.() -> Unit = {
                Text(ResultUtils.resolveString(R.string.common_button_done))
            }
    internal val fileEncSaveButton: @Composable ButtonScope.() -> Unit = {
                Icon(AppComposables.getSaveAltIcon(), null, Modifier.m(18.dp))
                Text(StringResources.stringResource(Modifier, 8, R.string.file_enc_result_save_button))
            }
    internal val fileEncShareButton: @Composable ButtonScope.() -> Unit = {
                Icon(ZaldaviaComposables.getShareIcon(), null, Modifier.m(18.dp))
                Text(StringResources.stringResource(Modifier, 8, R.string.file_enc_result_share_button))
            }
    internal val dismissDoneButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_done))
        }
    /**
     * Text only, like the done and cancel lambdas, using the card_sign_button string.
     */
    internal val cardSignButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.card_sign_button))
        }
    internal val dismissCancelButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_cancel))
        }
    internal val cancelTextButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_cancel))
        }
    /**
     * Both recipient-list actions pass LocalTypography.current.n as the style, read when the
     * lambda composes, so their text follows whichever typography is provided above them instead
     * of the Text default.
     */
    internal val selectAllRecipientsButton: @Composable ButtonScope.() -> Unit = {
                Text(
                    ResultUtils.resolveString(R.string.encrypt_recipients_select_all),
                    style = LocalTypography.current.n
                )
            }
    internal val clearRecipientsButton: @Composable ButtonScope.() -> Unit = {
                Text(
                    ResultUtils.resolveString(R.string.encrypt_recipients_clear),
                    style = LocalTypography.current.n
                )
            }
    internal val confirmButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_done))
        }
    /**
     * Icon is called here with no Modifier, so unlike pasteButton it does not get
     * Modifier.m(18.dp); the label also sets fontWeight to FontWeight.e.
     */
    internal val pasteFromClipboardButton: @Composable ButtonScope.() -> Unit = {
                Icon(FileNameBuilder.getContentPasteIcon(), null)
                Text(StringResources.stringResource(Modifier, 8, R.string.common_paste_from_clipboard), fontWeight = FontWeight.e)
            }
    internal val clearButton: @Composable ButtonScope.() -> Unit = {
            Text(ResultUtils.resolveString(R.string.common_button_clear))
        }
    /**
     * Same clipboard icon as pasteFromClipboardButton but with the 18.dp modifier, and it passes 6
     * instead of 8 as the second argument of stringResource, the only lambda in this file that
     * does.
     */
    internal val pasteButton: @Composable ButtonScope.() -> Unit = {
        Icon(FileNameBuilder.getContentPasteIcon(), null, Modifier.m(18.dp))
        Text(StringResources.stringResource(Modifier, 6, R.string.common_button_paste), fontWeight = FontWeight.e)
    }
