// Part of the Firebase Realtime Database stand-in: turns values into tree nodes and back.
// Beans are written through public getters (getX/isX) and public fields and read back through a
// no-argument constructor plus setters (setX) or public fields; lists are stored as children
// keyed "0", "1", ..., numbers as Long or Double, enums by name.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class BeanMapper {

    private static final String TAG = "BeanMapper";

    private BeanMapper() {
    }

    // ---- writing ----

    static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean || o instanceof Long
                || o instanceof Double) {
            return o;
        }
        if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        }
        if (o instanceof Float) {
            return ((Float) o).doubleValue();
        }
        if (o instanceof Character) {
            throw new DatabaseException("Characters are not supported, please use Strings");
        }
        if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        Map<String, Object> node = new TreeMap<>(MemoryTree.KEY_ORDER);
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                putChild(node, (String) e.getKey(), e.getValue());
            }
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) {
                putChild(node, Integer.toString(i++), item);
            }
        } else {
            // Unlike Firebase, which throws DatabaseException when a class has no properties to
            // serialize, a bean with none here serializes to null and is dropped.
            Class<?> c = o.getClass();
            try {
                // Annotations such as @Exclude and @PropertyName are not consulted here, unlike
                // Firebase's mapper, so an excluded getter is still written under its derived
                // name.
                for (Method m : c.getMethods()) {
                    String name = getterProperty(m);
                    if (name != null) {
                        putChild(node, name, m.invoke(o));
                    }
                }
                for (Field f : c.getFields()) {
                    if (isProperty(f) && !node.containsKey(f.getName())) {
                        putChild(node, f.getName(), f.get(o));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize object of class " + c.getName(), e);
            }
        }
        // Firebase keeps no empty nodes.
        return node.isEmpty() ? null : Collections.unmodifiableMap(node);
    }

    private static void putChild(Map<String, Object> node, String key, Object value) {
        Object child = serialize(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    private static String getterProperty(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0
                || m.getReturnType() == void.class || m.getDeclaringClass() == Object.class) {
            return null;
        }
        String n = m.getName();
        if (n.startsWith("get") && n.length() > 3) {
            return propertyName(n.substring(3));
        }
        if (n.startsWith("is") && n.length() > 2
                && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
            return propertyName(n.substring(2));
        }
        return null;
    }

    /** "Ping0" gives "ping0", "URLValue" gives "urlvalue": the leading capitals are lowered. */
    private static String propertyName(String s) {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static boolean isProperty(Field f) {
        int mod = f.getModifiers();
        return !Modifier.isStatic(mod) && !Modifier.isTransient(mod);
    }

    // ---- reading ----

    @SuppressWarnings("unchecked")
    static <T> T deserialize(Object node, Class<T> type) {
        return (T) convert(node, type);
    }

    private static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof WildcardType) {
            return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (type instanceof GenericArrayType) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Class<?> raw = (Class<?>) p.getRawType();
            Type[] args = p.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                return toCollection(node, raw, args[0]);
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (args[0] != String.class) {
                    throw new DatabaseException("Only Maps with string keys are supported, but found " + args[0]);
                }
                return toMap(node, raw, args[1]);
            }
            return toBean(node, raw);
        }
        if (!(type instanceof Class)) {
            throw new DatabaseException("Class " + type + " has generic type parameters, which are not supported");
        }
        Class<?> c = (Class<?>) type;
        if (c == Object.class) {
            return toPlain(node);
        }
        if (c == String.class) {
            if (node instanceof String) {
                return node;
            }
            throw cannotConvert(node, c);
        }
        if (c == Boolean.class || c == boolean.class) {
            if (node instanceof Boolean) {
                return node;
            }
            throw cannotConvert(node, c);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c)) {
            return toNumber(node, c);
        }
        if (c.isEnum()) {
            if (node instanceof String) {
                for (Object constant : c.getEnumConstants()) {
                    if (((Enum<?>) constant).name().equals(node)) {
                        return constant;
                    }
                }
                throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + node + "\"");
            }
            throw cannotConvert(node, c);
        }
        if (c.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (Collection.class.isAssignableFrom(c)) {
            return toCollection(node, c, Object.class);
        }
        if (Map.class.isAssignableFrom(c)) {
            return toMap(node, c, Object.class);
        }
        return toBean(node, c);
    }

    private static DatabaseException cannotConvert(Object node, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + c.getName());
    }

    private static Object toNumber(Object node, Class<?> c) {
        if (!(node instanceof Number)) {
            throw cannotConvert(node, c);
        }
        Number n = (Number) node;
        if (c == Double.class || c == double.class) {
            return n.doubleValue();
        }
        if (c == Float.class || c == float.class) {
            return n.floatValue();
        }
        double d = n.doubleValue();
        if (c == Long.class || c == long.class) {
            if (node instanceof Long || (d >= Long.MIN_VALUE && d <= Long.MAX_VALUE)) {
                return n.longValue();
            }
        } else if (c == Integer.class || c == int.class) {
            if (d >= Integer.MIN_VALUE && d <= Integer.MAX_VALUE) {
                return n.intValue();
            }
        } else if (c == Short.class || c == short.class) {
            if (d >= Short.MIN_VALUE && d <= Short.MAX_VALUE) {
                return n.shortValue();
            }
        } else if (c == Byte.class || c == byte.class) {
            if (d >= Byte.MIN_VALUE && d <= Byte.MAX_VALUE) {
                return n.byteValue();
            }
        }
        throw new DatabaseException("Numeric value " + node + " out of range of " + c.getName());
    }

    /** A node stored from a list has the keys "0", "1", ...; missing indexes read as null. */
    @SuppressWarnings("unchecked")
    private static Collection<Object> toCollection(Object node, Class<?> raw, Type itemType) {
        Collection<Object> result = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                ? new ArrayList<>() : (Collection<Object>) newInstance(raw);
        if (!(node instanceof Map)) {
            throw cannotConvert(node, raw);
        }
        Map<?, ?> children = (Map<?, ?>) node;
        List<Object> items = new ArrayList<>();
        for (Map.Entry<?, ?> e : children.entrySet()) {
            int index;
            try {
                index = Integer.parseInt((String) e.getKey());
            } catch (NumberFormatException ex) {
                throw new DatabaseException("Expected a List, but found a Map with key " + e.getKey());
            }
            while (items.size() <= index) {
                items.add(null);
            }
            items.set(index, convert(e.getValue(), itemType));
        }
        result.addAll(items);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> toMap(Object node, Class<?> raw, Type valueType) {
        if (!(node instanceof Map)) {
            throw cannotConvert(node, raw);
        }
        Map<String, Object> result = raw.isInterface() || Modifier.isAbstract(raw.getModifiers())
                ? new HashMap<>() : (Map<String, Object>) newInstance(raw);
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            result.put((String) e.getKey(), convert(e.getValue(), valueType));
        }
        return result;
    }

    private static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            result.put((String) e.getKey(), toPlain(e.getValue()));
        }
        return result;
    }

    private static Object newInstance(Class<?> c) {
        try {
            Constructor<?> constructor = c.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new DatabaseException("Class " + c.getName()
                    + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not create an instance of " + c.getName(), e);
        }
    }

    private static Object toBean(Object node, Class<?> c) {
        if (c.isInterface() || Modifier.isAbstract(c.getModifiers())) {
            throw new DatabaseException("Cannot deserialize to interface or abstract class " + c.getName());
        }
        if (!(node instanceof Map)) {
            throw cannotConvert(node, c);
        }
        Object bean = newInstance(c);
        Map<String, Method> setters = new HashMap<>();
        for (Method m : c.getMethods()) {
            String n = m.getName();
            if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                    && !Modifier.isStatic(m.getModifiers())) {
                setters.put(propertyName(n.substring(3)), m);
            }
        }
        Map<String, Field> fields = new HashMap<>();
        for (Field f : c.getFields()) {
            if (isProperty(f) && !Modifier.isFinal(f.getModifiers())) {
                fields.put(f.getName(), f);
            }
        }
        try {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                String key = (String) e.getKey();
                Method setter = setters.get(key);
                Field field = fields.get(key);
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, convert(e.getValue(), field.getGenericType()));
                } else {
                    // Class annotations such as @IgnoreExtraProperties and @ThrowOnExtraProperties
                    // are not read here, so an unknown key only logs this warning, while Firebase
                    // can stay silent or throw.
                    Log.w(TAG, "No setter/field for " + key + " found on class " + c.getName());
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not fill an instance of " + c.getName(), e);
        }
        return bean;
    }
}
