/*
 * Packs two unrelated no-argument actions into one Callback, chosen by which constructor built it.
 * The card constructor stores an OpenPgpCard, a cryptogram and a modulus length. For that kind,
 * invoke fits the cryptogram to exactly that length, prefixes one byte and sends the result to the
 * card in a single command, returning the response data. The other constructor stores a Function2,
 * an index and a MutableState. For that kind, invoke reports the index to the function and then
 * sets the state to false.
 */
package app.keydetail;

import app.adapter.MutableState;
import app.openpgp.card.CommandApdu;
import app.openpgp.card.OpenPgpCard;
import collections.ByteArrays;
import collections.EmptyList;
import functional.Callback;
import functional.Function2;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import messages.Messages;
import support.ListUtils;
import text.Strings;

/**
 * The fields are shared by both modes: callback, state and index hold different types depending on
 * kind, and invoke casts them back, so kind must match how they were filled.
 */
public final class CryptogramAction implements Callback {
    public final int kind;
    public final Object callback;
    public final int index;
    public final Object state;

    public CryptogramAction(OpenPgpCard openPgpCard, byte[] data, int modulusBytes) {
        this.kind = 1;
        this.callback = openPgpCard;
        this.state = data;
        this.index = modulusBytes;
    }

    public CryptogramAction(Function2 function2, int i, MutableState mutableState) {
        this.kind = 0;
        this.callback = function2;
        this.index = i;
        this.state = mutableState;
    }

    @Override // functional.Callback
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                Function2 callback = (Function2) this.callback;
                MutableState state = (MutableState) this.state;
                // The callback gets the index boxed as an Integer and a null second argument. The
                // state is cleared only after the callback returns, so if it throws, setValue is
                // never reached.
                callback.invoke(Integer.valueOf(this.index), null);
                state.setValue(false);
                return unit;
            default:
                OpenPgpCard openPgpCard = (OpenPgpCard) this.callback;
                byte[] cryptogram = (byte[]) this.state;
                int modulusBytes = this.index;
                // A cryptogram already at modulus length passes through untouched. Example: with
                // modulusBytes 256, a 255-byte input gains one leading zero byte, while a 258-byte
                // input loses its first two bytes, but only if both are zero.
                if (cryptogram.length != modulusBytes) {
                    if (cryptogram.length < modulusBytes) {
                        // left-pad with zero bytes up to the modulus length
                        cryptogram = ByteArrays.concat(new byte[modulusBytes - cryptogram.length], cryptogram);
                    } else {
                        int excess = cryptogram.length - modulusBytes;
                        if (excess < 0) {
                            String message = Strings.concat("Requested element count ", excess, " is less than zero.");
                            throw new IllegalArgumentException(message.toString());
                        }
                        // the leading bytes that get cut off
                        List leading;
                        // The leading bytes are collected as boxed Bytes: the whole array when
                        // excess reaches its length, a one-element list for a single byte,
                        // otherwise the first excess bytes copied one by one.
                        if (excess == 0) {
                            leading = EmptyList.INSTANCE;
                        } else if (excess >= cryptogram.length) {
                            leading = ByteArrays.toList(cryptogram);
                        } else if (excess != 1) {
                            ArrayList list = new ArrayList<>(excess);
                            leading = list;
                            int count = 0;
                            for (int position = 0; position < cryptogram.length; position++) {
                                list.add(Byte.valueOf(cryptogram[position]));
                                if (++count == excess) {
                                    break;
                                }
                            }
                        } else {
                            leading = ListUtils.listOf(cryptogram[0]);
                        }
                        // only zero bytes may be dropped
                        if (!leading.isEmpty()) {
                            Iterator iterator = leading.iterator();
                            while (iterator.hasNext()) {
                                // Any non-zero byte among them would change the value if trimmed,
                                // so the call fails with IllegalArgumentException before anything
                                // is sent to the card.
                                if (((Number) iterator.next()).byteValue() != 0) {
                                    String message = Messages.join(cryptogram.length, modulusBytes, "RSA cryptogram (",
                                            ") longer than modulus (", ")");
                                    throw new IllegalArgumentException(message.toString());
                                }
                            }
                        }
                        // Keeps the last modulusBytes bytes, dropping the checked zero prefix.
                        cryptogram = ByteArrays.copyOfRange(cryptogram, excess, cryptogram.length);
                    }
                }
                // a zero byte goes in front of the cryptogram
                byte[] commandData = new byte[cryptogram.length + 1];
                commandData[0] = 0;
                System.arraycopy(cryptogram, 0, commandData, 1, cryptogram.length);
                // Only the data field of the card's response is returned to whoever invoked this
                // callback.
                return openPgpCard.send(new CommandApdu(0, 42, 128, 134, commandData, Integer.valueOf(256), 64), true).data;
        }
    }
}
