// Stand-in for Firebase Realtime Database's DatabaseReference: a path into the process-wide
// in-memory tree (see MemoryTree).
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {

    private final MemoryTree tree;
    private final List<String> path;

    DatabaseReference(MemoryTree tree, List<String> path) {
        this.tree = tree;
        this.path = Collections.unmodifiableList(path);
    }

    /** Reference to a location below this one; pathString may hold several "/"-separated keys. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(tree, childPath);
    }

    /**
     * Writes value (null removes the location). Beans are stored through their public getters and
     * public fields, lists as children keyed "0", "1", ... The task completes when the write is in
     * the tree.
     */
    public Task<Void> setValue(Object value) {
        return tree.set(path, BeanMapper.serialize(value));
    }

    /** Reports existing children as added, then every later child change at this location. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        tree.addChildListener(path, listener);
        return listener;
    }

    /** Ends the reports to a listener added at this location. */
    public void removeEventListener(ChildEventListener listener) {
        tree.removeChildListener(path, listener);
    }
}
