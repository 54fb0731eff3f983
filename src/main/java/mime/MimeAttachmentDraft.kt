package mime

import activity.compat.MessageBody

/** An attachment to be sent: optional file name, MIME type and body. */
class MimeAttachmentDraft(
    @JvmField val fileName: String?,
    @JvmField val contentType: String,
    @JvmField val body: MessageBody
)
