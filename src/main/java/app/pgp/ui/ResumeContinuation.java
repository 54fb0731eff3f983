/*
 * Holds the suspended state of EncryptViewModel.verifySignedInput and re-enters that method when
 * resumed.
 */
package app.pgp.ui;

import android.net.Uri;

import za.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    // Locals of verifySignedInput kept across suspension points.
    public EncryptViewModel savedViewModel;
    public Object savedInput;
    public Uri uri;
    public Object result;
    public int label;
    public final EncryptViewModel service;

    public ResumeContinuation(EncryptViewModel service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this object as a resumption when verifySignedInput
        // receives it back.
        this.label |= Integer.MIN_VALUE;
        return this.service.verifySignedInput(null, null, this);
    }
}
