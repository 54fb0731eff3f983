package com.zaldavia.android.ui.share

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelLazy
import app.intake.IncomingContentParser
import app.save.ui.SaveLaunchers
import app.cards.PgpCardManager
import app.sharetarget.ShareTargetContentLambda
import app.sharetarget.ShareTargetViewModel
import app.sharetarget.ShareViewModelFactory
import com.zaldavia.android.ZaldaViaApp

/**
 * The share-sheet target: text or files another app sends (SEND, SEND_MULTIPLE) open the share
 * target screen, which encrypts, decrypts, signs or verifies them in place and hands the result
 * back (share, copy, save) or on to MainActivity.
 */
class ShareTargetActivity : FragmentActivity() {

    @JvmField
    val viewModel: ViewModelLazy<ShareTargetViewModel> = ViewModelLazy(
        ShareTargetViewModel::class,
        { viewModelStore },
        { ShareViewModelFactory(ZaldaViaApp.instance.keyRepository, 1) },
    )

    /** True while the app lock covers the screen; unlocking clears it. */
    @JvmField
    val lockedState: MutableState<Boolean> = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lockedState.value = PgpCardManager.isLockEnabled(this)
        if (savedInstanceState == null) {
            viewModel.value.setContent(IncomingContentParser.resolveSharedContent(intent, contentResolver))
        }
        setContent { ShareTargetContentLambda(this, 2).invoke(currentComposer, 0) }
    }

    /** A document the user picked for a save of the result goes to the save kit's launcher. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        SaveLaunchers.onActivityResult(requestCode, resultCode, data)
    }

    /** Unlocked: the lock overlay goes away. */
    fun d(): Any {
        lockedState.value = false
        return Unit
    }

    /** Done: the share target closes. */
    fun f(): Any {
        finish()
        return Unit
    }

    companion object {
        @JvmField
        val resultCancelled = RESULT_CANCELED
    }
}
