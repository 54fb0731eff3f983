package mime

/** A decrypted MIME message as the share target shows it: its text part and its attachments. */
typealias MimeContent = MimeMessage
