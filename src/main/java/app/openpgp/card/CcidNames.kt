package app.openpgp.card

// The CCID message and descriptor types are built once, in openpgp.card.
typealias CcidCommand = openpgp.card.CcidCommand
typealias CcidDescriptor = openpgp.card.CcidDescriptor

/** The USB device cannot be used as a smart-card reader (no interface, no permission, busy). */
class UsbReaderException(message: String) : CardException(message)

/** The reader's CCID class descriptor is missing or malformed. */
class CcidDescriptorException(message: String, cause: Throwable?) : CardException(message, cause)
