/*
 * Continuation for the restore step, built like the export one: invokeSuspend stores the resume
 * value, sets the label's sign bit and calls owner.restoreStep with itself between two nulls. Its
 * public mutable fields hold lists, a set, a map, an iterator and a current key, which that step
 * can read and update.
 */
package app.restore;

import app.util.DorlelorKeyImporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class BackupRestoreContinuation extends mb.c_2 {

    public final DorlelorKeyImporter owner;

    public ArrayList pending;
    public HashSet seenKeys;
    public ArrayList skipped;
    public List keys;
    public DorlelorKeyImporter owner_1;
    public HashMap map;
    public Iterator iterator;
    public String currentKey;
    public ArrayList duplicates;
    public ArrayList restored;
    public ArrayList errors;
    public Object result;
    public int label;

    public BackupRestoreContinuation(DorlelorKeyImporter owner, mb.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return owner.restoreStep(null, this, null);
    }

}
