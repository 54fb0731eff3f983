package app.adapter;

import kotlin.coroutines.Continuation;
import coroutines.CoroutineElement;
import coroutines.CoroutineKey;
import kotlin.jvm.functions.Function1;

public interface ValueProducer extends CoroutineElement {

    /**
     * All implementations report ValueProducerKey.KEY unless they override getKey.
     */
    @Override
    default CoroutineKey getKey() {
        return ValueProducerKey.KEY;
    }

    Object produce(Function1 function1, Continuation continuation);
}
