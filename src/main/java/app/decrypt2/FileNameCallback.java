/*
 * Callback that copies the text of the dispatcher's current ErrorMessage into the view model.
 * switch1 picks the target: 0 sets the note, 1 the decrypt text, and any other value the encrypt
 * text. When there is no current message or its text is null, the model is left as is; every
 * branch returns Unit.
 */
package app.decrypt2;

import app.adapter.ActionChannel;
import app.adapter.Dispatcher;
import functions.ActionCallback;
import kotlin.Unit;
import richtext.ErrorMessage;

public final class FileNameCallback implements ActionCallback {
    public final DecryptViewModel store;
    public final int switch1;
    /**
     * Must be an ActionChannel at run time; invoke casts it and would throw ClassCastException
     * otherwise.
     */
    public final Dispatcher source;

    public FileNameCallback(Dispatcher dispatcher, DecryptViewModel viewModel, int i) {
        this.switch1 = i;
        this.source = dispatcher;
        this.store = viewModel;
    }

    @Override
    public final Object invoke() {
        // Values other than 0 and 1, including negatives, fall to the encrypt-text branch.
        switch (this.switch1) {
            case 0: {
                ErrorMessage message = ((ActionChannel) this.source).current();
                if (message != null) {
                    String text = message.text;
                    if (text != null) {
                        this.store.setNote(text);
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ErrorMessage message2 = ((ActionChannel) this.source).current();
                if (message2 != null) {
                    String text = message2.text;
                    if (text != null) {
                        this.store.setDecryptText(text);
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                ErrorMessage message3 = ((ActionChannel) this.source).current();
                if (message3 != null) {
                    String text = message3.text;
                    if (text != null) {
                        this.store.setEncryptText(text);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
