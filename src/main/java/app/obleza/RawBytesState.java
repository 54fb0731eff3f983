/*
 * Screen state holding a byte array reference; the constructor stores the array without copying
 * it.
 */
package app.obleza;

public final class RawBytesState extends ScreenState {
    public final byte[] bytes;

    public RawBytesState(byte[] bytes) {
        this.bytes = bytes;
    }
}
