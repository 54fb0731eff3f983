/*
 * Turns shared input into explicit intents that open MainActivity. Each function takes a context
 * and an onDone callback and returns a lambda that builds one intent, starts it and then calls
 * onDone. Callers first obtain the lambda and then invoke it with a shared file or text. In
 * openSharedFileAction, onDone runs even when neither branch starts an activity.
 */
package app.sharetarget

import android.content.Context
import android.content.Intent
import com.zaldavia.android.MainActivity
import sharing.SharedInput

/**
 * Opens MainActivity with a shared file.
 *
 * Small in-memory payloads are handed over directly as backup bytes; anything
 * else is forwarded by URI with a read grant.
 */
internal fun openSharedFileAction(
    context: Context,
    onDone: () -> Unit,
): (SharedInput) -> Unit = { file ->
    val bytes = file.bytes
    val uri = file.uri
    val mainIntent = Intent(context, MainActivity::class.java)
    if (bytes != null && bytes.size <= 262144) {
        // The bytes branch wins whenever bytes exist and fit within 262144 bytes, even if a URI is
        // also present. A 300000-byte payload that has a URI falls through to the URI branch. The
        // same payload without a URI starts nothing.
        mainIntent.action = "com.zaldavia.android.action.RESTORE_BACKUP"
        // The whole payload travels inside the intent extras, so the size check above bounds how
        // much is put there.
        mainIntent.putExtra("com.zaldavia.android.extra.BACKUP_BYTES", bytes)
        // NEW_TASK lets the context start an activity even when it is not itself an Activity.
        // CLEAR_TOP with SINGLE_TOP hands the intent to an existing MainActivity at the top
        // instead of stacking a new copy.
        mainIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
        context.startActivity(mainIntent)
    } else if (uri != null) {
        mainIntent.action = Intent.ACTION_VIEW
        // The URI goes in as data, so MainActivity must open the stream itself.
        mainIntent.data = uri
        // The read grant lets MainActivity open the shared content URI without holding its own
        // permission.
        mainIntent.addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION,
        )
        mainIntent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
                or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        )
        context.startActivity(mainIntent)
    }
    onDone()
}

/** Sends an armored key to MainActivity as plain text. */
internal fun shareArmoredKeyAction(
    context: Context,
    onDone: () -> Unit,
): (String) -> Unit = { armoredKey ->
    val mainIntent = Intent(context, MainActivity::class.java)
    mainIntent.action = Intent.ACTION_SEND
    mainIntent.type = "text/plain"
    mainIntent.putExtra(Intent.EXTRA_TEXT, armoredKey)
    mainIntent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP,
    )
    context.startActivity(mainIntent)
    onDone()
}

/** Opens MainActivity to encrypt the given text. */
internal fun encryptTextAction(
    context: Context,
    onDone: () -> Unit,
): (String) -> Unit = { text ->
    val mainIntent = Intent(context, MainActivity::class.java)
    mainIntent.action = "com.zaldavia.android.action.ENCRYPT_TEXT"
    mainIntent.putExtra("com.zaldavia.android.extra.ENCRYPT_TEXT", text)
    mainIntent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP,
    )
    context.startActivity(mainIntent)
    onDone()
}

/** Opens MainActivity to verify the given text. */
internal fun verifyTextAction(
    context: Context,
    onDone: () -> Unit,
): (String) -> Unit = { text ->
    val mainIntent = Intent(context, MainActivity::class.java)
    mainIntent.action = "com.zaldavia.android.action.VERIFY_TEXT"
    mainIntent.putExtra("com.zaldavia.android.extra.VERIFY_TEXT", text)
    mainIntent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP,
    )
    context.startActivity(mainIntent)
    onDone()
}

/** Opens MainActivity to sign the given text (the Encrypt tab's sign mode). */
internal fun signTextAction(
    context: Context,
    onDone: () -> Unit,
): (String) -> Unit = { text ->
    val mainIntent = Intent(context, MainActivity::class.java)
    mainIntent.action = "com.zaldavia.android.action.SIGN_TEXT"
    mainIntent.putExtra("com.zaldavia.android.extra.SIGN_TEXT", text)
    mainIntent.addFlags(
        Intent.FLAG_ACTIVITY_NEW_TASK
            or Intent.FLAG_ACTIVITY_CLEAR_TOP,
    )
    context.startActivity(mainIntent)
    onDone()
}
