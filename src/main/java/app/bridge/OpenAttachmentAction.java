/*
 * A no-argument action over one attachment. Kind 0 opens the attachment through a chooser with a
 * VIEW intent; any other kind passes it to IncomingContentParser.shareAttachments.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.intake.IncomingContentParser;

import java.util.List;

import kotlin.Unit;

public final class OpenAttachmentAction implements hb.a_2 {
    public final int kind;
    public final Context context;
    public final Attachment attachment;

    public OpenAttachmentAction(Context context, Attachment attachment, int kind) {
        this.kind = kind;
        this.context = context;
        this.attachment = attachment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // Any exception from copying, picking the URI or starting the activity is caught
                // and dropped, so the action ends without showing anything.
                try {
                    Context context = this.context;
                    Attachment attachment = this.attachment;
                    List uris = IncomingContentParser.copyAttachmentsToCache(context, t1.b_2.r(attachment));
                    Uri first = (Uri) ua.l_2.T(uris);
                    Intent intent = new Intent("android.intent.action.VIEW");
                    String typeHolder = attachment.contentType;
                    // When pb.l_2.N0 holds for the content type, the generic
                    // application/octet-stream type is used instead.
                    String type = pb.l_2.N0(typeHolder) ? "application/octet-stream" : typeHolder;
                    intent.setDataAndType(first, type);
                    // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving
                    // app read the cached URI.
                    intent.addFlags(1);
                    context.startActivity(Intent.createChooser(intent, attachment.filename));
                } catch (Exception ignored) {
                }
                break;
            }
            default: {
                Context context = this.context;
                List list = t1.b_2.r(this.attachment);
                IncomingContentParser.shareAttachments(context, list);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
