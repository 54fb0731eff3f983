package app.keys3;

public final class ExportKeyContinuation extends mb.c_2 {
    public KeyRepository L$0;
    public Object result;
    public final KeyRepository this$0;
    public int label;

    public ExportKeyContinuation(KeyRepository keyRepository, kb.c_2 continuation) {
        super(continuation);
        this.this$0 = keyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // markKeyUsed is static here, so the repository is passed explicitly as the first
        // argument.
        return KeyRepository.markKeyUsed(this.this$0, null, this);
    }
}
