/*
 * Continuation for the save step: invokeSuspend stores the resume value, sets the label's sign bit
 * and calls owner.saveStep with null and itself. Any IOException, NoKeysException, PgpException2
 * or JSONException from that step propagates. Its public mutable fields hold a key, an owner
 * reference, an entry list and a Serializable output.
 */
package app.restore;

import app.pgp.PgpException2;

import app.util.DorlelorKeyImporter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;

public final class BackupSaveContinuation extends mb.c_2 {

    public final DorlelorKeyImporter owner;

    public Object key;
    public DorlelorKeyImporter owner_1;
    public ArrayList entries;
    public Serializable output;
    public Object result;

    public int label;

    public BackupSaveContinuation(DorlelorKeyImporter owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException, NoKeysException, PgpException2, JSONException {
        this.result = result;
        // Marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.saveStep(null, this);
    }

}
