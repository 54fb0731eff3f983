/*
 * Pairs a View with a service object. The one-argument constructor stores a Lazy built from a
 * DispatchLambda, which is resolved on the first getInputMethodManager call; the two-argument
 * constructor stores a ContentCaptureSession instead.
 */
package app.input;

import android.view.View;
import android.view.contentcapture.ContentCaptureSession;
import android.view.inputmethod.InputMethodManager;

import kotlin.Lazy;

import app.share.ui.ContactsComposables;

import app.ui3.DispatchLambda;

public final class InputMethodHolder {
    public final Object service;
    public final View view;

    public InputMethodHolder(View view) {
        this.view = view;
        this.service = ContactsComposables.createLazy(gb.f_2.NONE, new DispatchLambda(5, this));
    }

    /**
     * Only meaningful for holders built with the view-only constructor, since it casts service to
     * Lazy.
     */
    public InputMethodManager getInputMethodManager() {
        return (InputMethodManager) ((Lazy) this.service).getValue();
    }

    public InputMethodHolder(ContentCaptureSession session, View view) {
        this.service = session;
        this.view = view;
    }
}
