// Part of the Firebase Realtime Database stand-in: the one in-memory tree of the app process.
// Inner nodes are maps ordered like Firebase orders keys; leaves are String, Long, Double or
// Boolean. Nodes are never changed in place: a write copies the maps along its path, so snapshots
// handed to listeners stay as they were.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

final class MemoryTree {

    /** Keys that are 32-bit integers come first in numeric order, then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = asInt(a);
        Integer ib = asInt(b);
        if (ia != null && ib != null) {
            return Integer.compare(ia, ib);
        }
        if (ia != null) {
            return -1;
        }
        if (ib != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private static Integer asInt(String key) {
        try {
            Integer i = Integer.valueOf(key);
            // only the plain form counts: "07" or "+7" are strings
            return i.toString().equals(key) ? i : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class ChildRegistration {
        final List<String> path;
        final ChildEventListener listener;

        ChildRegistration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ChildRegistration> childRegistrations = new ArrayList<>();
    private Object root;

    synchronized Task<Void> set(List<String> path, Object value) {
        Object oldRoot = root;
        root = put(root, path, 0, value);
        for (ChildRegistration r : childRegistrations) {
            dispatchChildChanges(r, get(oldRoot, r.path), get(root, r.path));
        }
        return Tasks.forResult(null);
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        ChildRegistration r = new ChildRegistration(path, listener);
        childRegistrations.add(r);
        dispatchChildChanges(r, null, get(root, path));
    }

    synchronized void removeChildListener(List<String> path, ChildEventListener listener) {
        childRegistrations.removeIf(r -> r.path.equals(path) && r.listener == listener);
    }

    private static Object get(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) e.getKey(), e.getValue());
            }
        }
        String key = path.get(index);
        Object child = put(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        // Firebase keeps no empty nodes.
        return copy.isEmpty() ? null : Collections.unmodifiableMap(copy);
    }

    private static Map<?, ?> children(Object node) {
        return node instanceof Map ? (Map<?, ?>) node : Collections.emptyMap();
    }

    /** Posts removed, added and changed events for the children of one location to the main looper. */
    private void dispatchChildChanges(ChildRegistration r, Object before, Object after) {
        Map<?, ?> oldChildren = children(before);
        Map<?, ?> newChildren = children(after);
        ChildEventListener l = r.listener;
        for (Map.Entry<?, ?> e : oldChildren.entrySet()) {
            if (!newChildren.containsKey(e.getKey())) {
                DataSnapshot s = new DataSnapshot((String) e.getKey(), e.getValue());
                mainHandler.post(() -> l.onChildRemoved(s));
            }
        }
        String previousKey = null;
        for (Map.Entry<?, ?> e : newChildren.entrySet()) {
            String key = (String) e.getKey();
            DataSnapshot s = new DataSnapshot(key, e.getValue());
            String prev = previousKey;
            if (!oldChildren.containsKey(key)) {
                mainHandler.post(() -> l.onChildAdded(s, prev));
            } else if (!Objects.equals(oldChildren.get(key), e.getValue())) {
                mainHandler.post(() -> l.onChildChanged(s, prev));
            }
            previousKey = key;
        }
    }
}
