// Stand-in for Firebase Realtime Database's FirebaseDatabase (the realtime servers are not
// available here). All references of the app process share one in-memory tree, so a writer and a
// listener in the same process see each other's data.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase(new MemoryTree());

    private final MemoryTree tree;

    private FirebaseDatabase(MemoryTree tree) {
        this.tree = tree;
    }

    /**
     * Needs no initialised FirebaseApp, unlike Firebase, which throws without one.
     */
    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** Reference to the root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(tree, java.util.Collections.<String>emptyList());
    }
}
