/*
 * Continuation for the export step: invokeSuspend stores the resume value, sets the label's sign
 * bit and calls owner.exportStep with itself as the middle argument. Its other fields are public
 * and mutable, so that step can read and write a collection, an iterator and a second owner
 * reference.
 */
package app.restore;

import app.util.DorlelorKeyImporter;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

public final class BackupExportContinuation extends mb.c_2 {

    public final DorlelorKeyImporter owner;

    public Collection items;
    public DorlelorKeyImporter owner_1;
    public Iterator iterator;
    public Object result;
    public int label;

    public BackupExportContinuation(DorlelorKeyImporter owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws IOException, BackupException, WrongRecoveryCodeException {
        this.result = result;
        // Marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.exportStep(null, this, null);
    }

}
