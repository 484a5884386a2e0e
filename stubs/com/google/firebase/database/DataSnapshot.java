// Stand-in for Firebase Realtime Database's snapshot: a copy of one node of the in-memory tree.
// Objects are stored as maps of their bean properties and read back through their setters, as the
// real client maps them.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (value == null || type.isInstance(value)) {
            return type.cast(value);
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            // Only public one-argument setters are filled, and only int and long parameters get
            // numbers converted, while Firebase also fills public fields and converts other number
            // types and nested beans.
            for (Method setter : type.getMethods()) {
                String name = setter.getName();
                if (!name.startsWith("set") || setter.getParameterCount() != 1 || name.length() < 4) {
                    continue;
                }
                Object field = ((Map<?, ?>) value).get(Character.toLowerCase(name.charAt(3)) + name.substring(4));
                if (field == null) {
                    continue;
                }
                Class<?> param = setter.getParameterTypes()[0];
                if (param == int.class || param == Integer.class) {
                    field = ((Number) field).intValue();
                } else if (param == long.class || param == Long.class) {
                    field = ((Number) field).longValue();
                }
                setter.invoke(bean, field);
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseError(e.toString()).toException();
        }
    }

    static Object toTree(Object value) {
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Map) {
            return copy(value);
        }
        Map<String, Object> tree = new TreeMap<>();
        try {
            // Only get-prefixed public getters are read here; Firebase also reads is-prefixed
            // boolean getters and public fields.
            for (Method getter : value.getClass().getMethods()) {
                String name = getter.getName();
                if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                        && getter.getDeclaringClass() != Object.class) {
                    Object field = getter.invoke(value);
                    if (field != null) {
                        tree.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), toTree(field));
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseError(e.toString()).toException();
        }
        return tree;
    }

    static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> copy = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            copy.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return copy;
    }
}
