package app.pairing

/** Which end of a pairing this device is: the host shows the QR code, the joiner scans it. */
enum class PairingRole {
    HOST,
    JOINER,
}
