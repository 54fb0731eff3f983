/*
 * A coroutine element whose getKey returns ValueProducerKey.KEY by default, and which produces a
 * value from a function.
 */
package app.adapter;

import coroutines.Continuation;
import coroutines.CoroutineElement;
import coroutines.CoroutineKey;
import functional.Function1;

public interface ValueProducer extends CoroutineElement {

    @Override
    default CoroutineKey getKey() {
        return ValueProducerKey.KEY;
    }

    Object produce(Function1 function1, Continuation continuation);
}
