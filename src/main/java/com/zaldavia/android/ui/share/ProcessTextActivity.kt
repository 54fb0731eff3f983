package com.zaldavia.android.ui.share

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import app.cards.PgpCardManager
import nfc.NfcReaderSession
import app.sharetarget.ComposeViewModel
import app.sharetarget.ProcessTextContentLambda
import app.sharetarget.ShareViewModelFactory
import com.zaldavia.android.ZaldaViaApp

/**
 * The text-selection action (PROCESS_TEXT): the selected text is encrypted, signed or decrypted,
 * and the result replaces the selection in the calling app (unless the selection is read-only).
 */
class ProcessTextActivity : FragmentActivity() {

    @JvmField
    val viewModel: ViewModelLazy<ComposeViewModel> = ViewModelLazy(
        ComposeViewModel::class,
        { viewModelStore },
        { ShareViewModelFactory(ZaldaViaApp.instance.keyRepository, 0) },
    )

    /** True while the app lock covers the screen; unlocking clears it. */
    @JvmField
    val lockedState: MutableState<Boolean> = mutableStateOf(false)

    /** The caller marked the selection read-only: the result can be copied but not returned. */
    @JvmField
    var readOnly = false

    /** The NFC reader of a card operation in progress, so leaving the screen can stop it. */
    var nfcReader: NfcReaderSession? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockedState.value = PgpCardManager.isLockEnabled(this)
        readOnly = intent.getBooleanExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, false)
        if (savedInstanceState == null) {
            viewModel.value.setText(intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT)?.toString() ?: "")
        }
        setContent { ProcessTextContentLambda(this, 2).invoke(currentComposer, 0) }
    }

    /** Unlocked: the lock overlay goes away. */
    fun d(): Any {
        lockedState.value = false
        return Unit
    }

    /** Closed without a result. */
    fun f(): Any {
        setResult(RESULT_CANCELED)
        finish()
        return Unit
    }

    companion object {
        @JvmField
        val resultCancelled = RESULT_CANCELED
    }
}
