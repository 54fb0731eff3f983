/*
 * Suspend block with two jobs chosen by switching_field. Mode 0 deletes the document at keyUri
 * through DocumentsContract and returns the result wrapped in an Outcome. Any other mode reads
 * keyUri through UriFiles.readBytes and returns the content, or null if the read threw. create
 * copies the block for a new run with the given completion, and invoke calls create and starts the
 * copy with Unit. invokeSuspend does the work in one pass with no suspension point.
 */
package app.settings;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import base.Outcome;
import base.OutcomeFailure;

import coroutine.SuspendBlock;

import files.UriFiles;

import functional.BinaryCallback;

import kotlin.Unit;

import resume.Resumable;

import app.cards.ui.ResultUtils;

import tasks.TaskScope;

public final class DocumentDeleter extends SuspendBlock implements BinaryCallback {
    public Object L$0;
    /**
     * 0 selects deletion, and any other value selects reading.
     */
    public final int switching_field;
    public final ContentResolver contentResolver;
    public final Uri keyUri;

    public DocumentDeleter(ContentResolver contentResolver, Uri keyUri, Resumable completion, int switching_field) {
        // The 2 matches invoke's two arguments, the scope and the completion.
        super(2, completion);
        this.switching_field = switching_field;
        this.contentResolver = contentResolver;
        this.keyUri = keyUri;
    }

    @Override
    public final Resumable create(Object value, Resumable completion) {
        switch (switching_field) {
            case 0:
                {
                    Uri keyUri = this.keyUri;
                    // Each run works on a fresh copy that carries the same resolver, Uri and mode,
                    // so one block can be started more than once.
                    DocumentDeleter documentDeleter = new DocumentDeleter(contentResolver, keyUri, completion, 0);
                    documentDeleter.L$0 = value;
                    return documentDeleter;
                }
            default:
                {
                    Uri keyUri = this.keyUri;
                    DocumentDeleter documentDeleter = new DocumentDeleter(contentResolver, keyUri, completion, 1);
                    documentDeleter.L$0 = value;
                    return documentDeleter;
                }
        }
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = switching_field;
        TaskScope scope = (TaskScope) o;
        Resumable completion = (Resumable) o1;
        switch (kind) {
            case 0:
                // Both branches are identical, because the mode travels in the copy that create
                // makes.
                return ((DocumentDeleter) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DocumentDeleter) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = switching_field;
        Uri keyUri = this.keyUri;
        ContentResolver contentResolver = this.contentResolver;
        switch (kind) {
            case 0:
                {
                    ResultUtils.throwOnFailure(result);
                    Object deleted;
                    // Any Throwable, such as the FileNotFoundException that deleteDocument
                    // declares, becomes a failure value instead of propagating.
                    try {
                        deleted = DocumentsContract.deleteDocument(contentResolver, keyUri);
                    } catch (Throwable e) {
                        deleted = ResultUtils.createFailure(e);
                    }
                    // On success the Outcome wraps the boolean that deleteDocument returned. On
                    // failure it wraps the captured failure.
                    return new Outcome(deleted);
                }
            default:
                {
                    ResultUtils.throwOnFailure(result);
                    Object content;
                    try {
                        // The 262144L is passed to readBytes unchanged, and .value unwraps its
                        // result. A throw is caught the same way as in mode 0.
                        content = UriFiles.readBytes(contentResolver, keyUri, 262144L).value;
                    } catch (Throwable e) {
                        content = ResultUtils.createFailure(e);
                    }
                    // A failed read is reported as null.
                    return content instanceof OutcomeFailure ? null : content;
                }
        }
    }
}
