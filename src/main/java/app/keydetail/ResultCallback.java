/*
 * Collects values from four a2.c1_2 holders and hands them to a three-argument callback. Kind 0
 * sends a cipher suite, an expiry in epoch seconds and an optional passphrase. Other kinds send a
 * formatted user id, a boolean and the optional passphrase.
 */
package app.keydetail;

import kotlin.Unit;
import app.pgp.CipherSuite;
import app.pairing2.KeyDetailScreens;

public final class ResultCallback implements tb.a_2 {
    public final a2.c1_2 expiryState;
    public final a2.c1_2 nameState;
    public final a2.c1_2 keyState;
    public final tb.f_2 callback;
    public final a2.c1_2 passphraseState;
    public final int kind;

    public ResultCallback(final tb.f_2 callback, final a2.c1_2 keyState, final a2.c1_2 nameState, final a2.c1_2 expiryState, final a2.c1_2 passphraseState, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.keyState = keyState;
        this.nameState = nameState;
        this.expiryState = expiryState;
        this.passphraseState = passphraseState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            default: {
                final String formatUserId = KeyDetailScreens.formatUserId(keyState, nameState);
                // In this kind expiryState holds a boolean, not a time; the same holders carry
                // different types depending on kind.
                final boolean booleanValue = (boolean)expiryState.getValue();
                final String s = (String)passphraseState.getValue();
                String s2;
                // When bc.l_2.x0 returns true for the passphrase text, null is sent in its place;
                // otherwise the text itself is sent.
                if (!bc.l_2.x0(s)) {
                    s2 = s;
                }
                else {
                    s2 = null;
                }
                callback.invoke((Object)formatUserId, (Object)booleanValue, (Object)s2);
                return Unit.INSTANCE;
            }
            case 0: {
                final CipherSuite cipherSuite = (CipherSuite)keyState.getValue();
                final ContentSelection contentSelection = (ContentSelection)nameState.getValue();
                Long n;
                // A selection takes precedence: expiryState is only read when nameState holds no
                // ContentSelection.
                if (contentSelection != null) {
                    // Relative expiry: seconds from now.
                    final Number seconds = contentSelection.seconds;
                    if (seconds != null) {
                        // Example: at 1,000 seconds past the epoch with seconds of 86,400, the
                        // expiry sent is 87,400. A selection whose seconds is null sends null.
                        n = (System.currentTimeMillis() / 1000L + seconds.longValue());
                    }
                    else {
                        n = null;
                    }
                }
                else {
                    // Absolute expiry date in milliseconds, converted to seconds.
                    final Number num = (Long)expiryState.getValue();
                    if (num != null) {
                        // Integer division truncates, so 5,999 ms becomes 5 seconds; an empty
                        // holder sends null.
                        n = n = num.longValue() / 1000L;
                    }
                    else {
                        n = null;
                    }
                }
                final String s3 = (String)passphraseState.getValue();
                String s4;
                if (!bc.l_2.x0(s3)) {
                    s4 = s3;
                }
                else {
                    s4 = null;
                }
                // Argument order is suite, expiry, passphrase, and either of the last two may be
                // null.
                callback.invoke((Object)cipherSuite, (Object)n, (Object)s4);
                return Unit.INSTANCE;
            }
        }
    }
}
