/*
 * Continuation for JSON parsing: invokeSuspend stores the resume value, sets the label's sign bit
 * and passes only itself to owner.parseJsonStep. The json and array fields are public slots that
 * step can use, and a JSONException from it propagates.
 */
package app.restore;

import app.util.DorlelorKeyImporter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParseContinuation extends mb.c_2 {

    public final DorlelorKeyImporter owner;

    public JSONObject json;
    public JSONArray array;
    public Object result;
    public int label;

    public JsonParseContinuation(DorlelorKeyImporter owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.result = result;
        // Marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.parseJsonStep(this);
    }

}
