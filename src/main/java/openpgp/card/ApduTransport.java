package openpgp.card;

/**
 * Sends one command APDU to the card and returns the raw response bytes including SW1/SW2.
 */
public interface ApduTransport {
    /**
     * Returns the card's raw response APDU bytes.
     *
     * @param apdu command APDU bytes.
     * @throws CardMovedException the card left the reader's field.
     */
    byte[] transceive2(byte[] apdu) throws RecoverableException, CardMovedException;
}
