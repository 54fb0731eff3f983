package app.pairing2

/** One thing a device can hand over when paired: [PublicKeyEntry], [KeyPairEntry] or [BackupItem], shown by [name]. */
abstract class ExportItem {
    abstract val name: String
}
