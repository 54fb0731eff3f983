package mime

/** A parsed MIME message: its first plain-text part ([body], null if none) and its attachments. */
class MimeMessage(
    @JvmField val body: String?,
    @JvmField val attachments: List<MimeAttachment>,
) {
    /** The plain-text part, as the share target names it. */
    val text: String? get() = body
}
