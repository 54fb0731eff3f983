/*
 * Writes to the URI through FileIo.writeAtomically with the expected size and a CancelItem built
 * from the job and timeoutMs, then passes the outcome to SafeSave.finishSave.
 */
package app.batch

import android.content.Context
import android.net.Uri
import app.pgp.ui.OptionalReleaseAction

suspend fun saveStarter(
    feed: hb.c_2, expectedSize: Long,
    context: Context, job: DownloadSession, uri: Uri, timeoutMs: Long,
) {
    SafeSave.finishSave(
        context, job, uri,
        FileIo.writeAtomically(
            ContextUriAction(context, uri, 4), feed, OptionalReleaseAction(job, 4), CancelItem(job, timeoutMs, 1),
            ContextUriAction(context, uri, 5), expectedSize = expectedSize,
        ),
    )
}
