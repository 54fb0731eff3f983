/*
 * Takes five NFC and USB booleans and derives from them a link state, a preferred transport and
 * whether any transport is usable. USB counts as ready only when it is supported, a reader is
 * attached and permission is granted. NFC counts as ready when hardware is present and enabled.
 * Every query builds on these two readiness checks, and USB takes priority over NFC. NONE is the
 * all-false snapshot.
 */
package openpgp.card;

import builders.SetAccumulator;
import resources.StringResources;
import setutils.SetAccumulators;
import text.StateStringAppender;

/**
 * A snapshot of the NFC and USB facts that decide how a card can be reached.
 */
public final class CardLinkAvailability {
    public static final CardLinkAvailability NONE = new CardLinkAvailability(false, false, false, false, false);

    public final boolean nfcPresent;
    public final boolean nfcEnabled;
    public final boolean usbSupported;
    public final boolean usbReaderAttached;
    public final boolean usbPermissionGranted;

    /**
     * Checks run in a fixed order and the first match wins, so a ready USB link outranks NFC.
     * Example: NFC present and enabled, USB supported but no reader attached gives
     * AddSigningSubkeyContinuation.INSTANCE, because the two USB checks above it fail first; the
     * same snapshot with USB unsupported gives TapNowState.INSTANCE.
     */
    public final BatchCallback getLinkState() {
        if (isUsbReady()) return BackupViewModel.INSTANCE;
        // A reader is attached but USB permission is still missing.
        if (usbSupported && usbReaderAttached) return UsbPermissionNeeded.INSTANCE;
        if (isNfcReady() && usbSupported) return AddSigningSubkeyContinuation.INSTANCE;
        if (isNfcReady()) return TapNowState.INSTANCE;
        // Reached only when neither link is ready and no reader is waiting for permission; it wins
        // over the plain USB-supported state below.
        if ((nfcPresent && !nfcEnabled)) return NfcDisabled.INSTANCE;
        if (usbSupported) return BackupUiState.INSTANCE;
        // Reached only when there is no NFC hardware and USB is not supported.
        return ExchangeSection.INSTANCE;
    }

    /**
     * Whether any transport is ready to carry a card.
     */
    public final boolean hasAnyTransport() {
        // Collects each ready transport into a set and reports whether the set is non-empty, which
        // gives the same answer as isUsbReady() || isNfcReady().
        SetAccumulator destination = new SetAccumulator();
        if (this.isUsbReady()) {
            destination.add(ItemResult.USB);
        }

        if (this.isNfcReady()) {
            destination.add(ItemResult.NFC);
        }

        return !SetAccumulators.finish(destination).items.isEmpty();
    }

    /**
     * USB is supported, a reader is attached and permission for it is granted.
     */
    public final boolean isUsbReady() {
        return usbSupported && usbReaderAttached && usbPermissionGranted;
    }

    /**
     * Adapter enabled and hardware present.
     */
    public final boolean isNfcReady() {
        return nfcPresent && nfcEnabled;
    }

    /**
     * USB wins when both are ready; null means no transport is ready, matching hasAnyTransport()
     * returning false.
     */
    public final ItemResult getPreferredTransport() {
        if (this.isUsbReady()) return ItemResult.USB;
        if (this.isNfcReady()) return ItemResult.NFC;
        return null;
    }

    public CardLinkAvailability(boolean nfcPresent, boolean nfcEnabled, boolean usbSupported, boolean usbReaderAttached, boolean usbPermissionGranted) {
        this.nfcPresent = nfcPresent;
        this.nfcEnabled = nfcEnabled;
        this.usbSupported = usbSupported;
        this.usbReaderAttached = usbReaderAttached;
        this.usbPermissionGranted = usbPermissionGranted;
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder("CardLinkAvailability(nfcPresent=")).append(this.nfcPresent).append(", nfcEnabled=").append(this.nfcEnabled).append(", usbSupported=");
        StateStringAppender.appendBooleanFields(builder, this.usbSupported, ", usbReaderAttached=", this.usbReaderAttached, ", usbPermissionGranted=");
        return StringResources.appendBooleanField(builder, this.usbPermissionGranted, ")");
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(this.nfcPresent);
        result = result * 31 + Boolean.hashCode(this.nfcEnabled);
        result = result * 31 + Boolean.hashCode(this.usbSupported);
        result = result * 31 + Boolean.hashCode(this.usbReaderAttached);
        return result * 31 + Boolean.hashCode(this.usbPermissionGranted);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CardLinkAvailability)) {
            return false;
        } else {
            CardLinkAvailability that = (CardLinkAvailability) other;
            if (this.nfcPresent != that.nfcPresent) {
                return false;
            } else if (this.nfcEnabled != that.nfcEnabled) {
                return false;
            } else if (this.usbSupported != that.usbSupported) {
                return false;
            } else if (this.usbReaderAttached != that.usbReaderAttached) {
                return false;
            } else {
                return this.usbPermissionGranted == that.usbPermissionGranted;
            }
        }
    }
}
