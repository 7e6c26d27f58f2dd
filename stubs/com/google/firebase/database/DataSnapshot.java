// Stand-in for Firebase Realtime Database's DataSnapshot: an immutable view of one location of the
// in-memory tree.
package com.google.firebase.database;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** The last key of the location's path (null at the root). */
    public String getKey() {
        return key;
    }

    /**
     * The data as valueType: a bean is built with its no-argument constructor and filled through
     * setters or public fields. Null when the location holds no data.
     *
     * @throws DatabaseException when the data cannot be converted to valueType
     */
    public <T> T getValue(Class<T> valueType) {
        return BeanMapper.deserialize(value, valueType);
    }
}
