/*
 * Holds the suspended state of KeyDetailViewModel.deleteKey and re-enters that method with itself
 * on resume.
 */
package app.keydetail;

import com.zaldavia.android.data.PGPKeyEntity;

import mb.c_2;

public final class ConfirmDeleteContinuation extends c_2 {
    public KeyDetailViewModel L$0;
    public PGPKeyEntity L$1;
    public Object result;
    public final KeyDetailViewModel this$0;
    public int label;

    public ConfirmDeleteContinuation(KeyDetailViewModel keyDetailViewModel, c_2 continuation) {
        super(continuation);
        this.this$0 = keyDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The key argument is null; the only PGPKeyEntity this object carries is L$1, which this
        // class never assigns.
        return this.this$0.deleteKey(null, this);
    }
}
