package app.keys3;

import mb.c_2;

public final class ObjectContinuation extends c_2 {
    /**
     * Continuation for KeyRepository.getKeyRing with no saved locals; it only stores the resume
     * value and calls getKeyRing again with itself.
     */
    public Object result;
    public int labelBits;
    public final KeyRepository repo;

    public ObjectContinuation(KeyRepository keyRepository, c_2 continuation) {
        super(continuation);
        this.repo = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.labelBits |= Integer.MIN_VALUE;
        return this.repo.getKeyRing(null, this);
    }
}
