/*
 * Records which card-reader transports a device offers, as five flags covering NFC and USB, and
 * turns them into decisions. It can tell whether any transport is ready, which transport to
 * prefer, and which CardEvent applies. USB counts as ready only when it is supported, a reader is
 * attached and permission is granted; NFC counts as ready when it is present and enabled.
 * resolveMode, preferredTransport and hasAnyTransport build on these two checks. USB is preferred
 * over NFC when both are ready. Fields are final, and equality compares all five flags.
 */
package app.openpgp.card;


public final class CardLinkAvailability {
    public final boolean nfcPresent;
    public final boolean nfcEnabled;
    public final boolean usbSupported;
    public final boolean usbReaderAttached;
    public final boolean usbPermissionGranted;

    /** Default: nothing plugged in / enabled / granted. */
    public static final CardLinkAvailability UNAVAILABLE =
            new CardLinkAvailability(false, false, false, false, false);

    public CardLinkAvailability(
            boolean nfcPresent,
            boolean nfcEnabled,
            boolean usbSupported,
            boolean usbReaderAttached,
            boolean usbPermissionGranted) {
        this.nfcPresent = nfcPresent;
        this.nfcEnabled = nfcEnabled;
        this.usbSupported = usbSupported;
        this.usbReaderAttached = usbReaderAttached;
        this.usbPermissionGranted = usbPermissionGranted;
    }

    /**
     * Builds an ordered set from the two ready checks only to test whether it is empty. The result
     * equals isUsbReady() || isNfcReady().
     */
    public final boolean hasAnyTransport() {
        java.util.LinkedHashSet<Transport> transports = new java.util.LinkedHashSet<>();
        if (isUsbReady()) transports.add(Transport.USB);
        if (isNfcReady()) transports.add(Transport.NFC);
        return !transports.isEmpty();
    }

    /**
     * Checks run in priority order and the first match wins. With USB attached but not permitted,
     * the second check returns Failure even if NFC is ready. With NFC ready and USB supported but
     * no reader, it returns BatchItem; with NFC ready and no USB support, TapNow. With NFC present
     * but off, it returns NfcDisabled, even when USB is supported. With only USB support, it
     * returns PinSetupTask; with none of these, ComposableBody.
     */
    public final CardEvent resolveMode() {
        if (isUsbReady()) return EcdsaPublicKey.INSTANCE;
        if (usbSupported && usbReaderAttached) return Failure.INSTANCE;
        if (isNfcReady() && usbSupported) return BatchItem.INSTANCE;
        if (isNfcReady()) return TapNow.INSTANCE;
        if (nfcPresent && !nfcEnabled) return NfcDisabled.INSTANCE;
        if (usbSupported) return PinSetupTask.INSTANCE;
        return ComposableBody.INSTANCE;
    }

    public final boolean isUsbReady() {
        return usbSupported && usbReaderAttached && usbPermissionGranted;
    }

    public final boolean isNfcReady() {
        return nfcPresent && nfcEnabled;
    }

    /**
     * Returns null when neither transport is ready, so callers get no transport in that case.
     */
    public final Transport preferredTransport() {
        if (isUsbReady()) return Transport.USB;
        if (isNfcReady()) return Transport.NFC;
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CardLinkAvailability)) return false;
        CardLinkAvailability that = (CardLinkAvailability) other;
        if (this.nfcPresent != that.nfcPresent) return false;
        if (this.nfcEnabled != that.nfcEnabled) return false;
        if (this.usbSupported != that.usbSupported) return false;
        if (this.usbReaderAttached != that.usbReaderAttached) return false;
        return this.usbPermissionGranted == that.usbPermissionGranted;
    }

    @Override
    public final int hashCode() {
        // Folds the same five fields that equals compares with a multiplier of 31, so equal values
        // hash equally.
        int result = Boolean.hashCode(this.nfcPresent);
        result = result * 31 + Boolean.hashCode(this.nfcEnabled);
        result = result * 31 + Boolean.hashCode(this.usbSupported);
        result = result * 31 + Boolean.hashCode(this.usbReaderAttached);
        result = result * 31 + Boolean.hashCode(this.usbPermissionGranted);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CardLinkAvailability(");
        sb.append("nfcPresent=").append(nfcPresent).append(", ");
        sb.append("nfcEnabled=").append(nfcEnabled).append(", ");
        sb.append("usbSupported=").append(usbSupported).append(", ");
        sb.append("usbReaderAttached=").append(usbReaderAttached).append(", ");
        sb.append("usbPermissionGranted=").append(usbPermissionGranted);
        sb.append(")");
        return sb.toString();
    }
}
