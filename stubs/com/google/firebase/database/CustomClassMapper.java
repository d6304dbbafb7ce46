// Stand-in for the Firebase SDKs' object mapper (Realtime Database and Cloud Firestore), used by the stand-ins of
// both in stubs/. Maps objects to plain values the way Firebase does: bean getters getX/isX give the property
// name with the leading run of capitals lower-cased (getID -> "id", getsID -> "sID"), public fields keep their
// name, @Exclude is honoured; back again through setters or fields (private ones too), numbers converted to the
// declared types.
package com.google.firebase.database;

import com.google.firebase.Timestamp;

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
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CustomClassMapper {

    private static final Map<Class<?>, BeanMapper> MAPPERS = new ConcurrentHashMap<>();

    private CustomClassMapper() {
    }

    /**
     * Plain value of {@code o}: null, String, Boolean, Long, Double, HashMap, ArrayList (Firestore also keeps
     * Timestamp and the FieldValue sentinel; a null {@code @ServerTimestamp} property becomes the sentinel).
     */
    public static Object serialize(Object o, boolean firestore) {
        // No nesting depth is counted here. The SDK throws once serialization goes 500 levels
        // deep, which is how it catches object cycles.
        if (o == null) {
            return null;
        } else if (o instanceof String || o instanceof Boolean) {
            return o;
        } else if (o instanceof Character) {
            return o.toString();
        } else if (o instanceof Integer || o instanceof Long || o instanceof Short || o instanceof Byte) {
            return ((Number) o).longValue();
        } else if (o instanceof Number) {
            return ((Number) o).doubleValue();
        } else if (o instanceof Map) {
            HashMap<String, Object> result = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) o).entrySet()) {
                if (!(entry.getKey() instanceof String)) {
                    throw new DatabaseException("Maps with non-string keys are not supported");
                }
                result.put((String) entry.getKey(), serialize(entry.getValue(), firestore));
            }
            return result;
        } else if (o instanceof Collection) {
            ArrayList<Object> result = new ArrayList<>();
            for (Object item : (Collection<?>) o) {
                result.add(serialize(item, firestore));
            }
            return result;
        } else if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        } else if (firestore && (o instanceof Timestamp || o instanceof com.google.firebase.firestore.FieldValue)) {
            return o;
        } else if (firestore && o instanceof Date) {
            return new Timestamp((Date) o);
        } else if (o.getClass().isArray()) {
            throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        }
        return mapperFor(o.getClass()).serialize(o, firestore);
    }

    /** Converts a plain value (as kept by the stand-ins) into an instance of {@code type}. */
    @SuppressWarnings("unchecked")
    public static <T> T convertToCustomClass(Object value, Class<T> clazz) {
        return (T) deserialize(value, clazz);
    }

    static Object deserialize(Object value, Type type) {
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            if (value == null) {
                return null;
            }
            if (List.class.isAssignableFrom(raw) || Collection.class.isAssignableFrom(raw)) {
                if (!(value instanceof List)) {
                    throw new DatabaseException("Expected a List while deserializing, but got a " + value.getClass());
                }
                ArrayList<Object> result = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    result.add(deserialize(item, pt.getActualTypeArguments()[0]));
                }
                return result;
            } else if (Map.class.isAssignableFrom(raw)) {
                if (!(value instanceof Map)) {
                    throw new DatabaseException("Expected a Map while deserializing, but got a " + value.getClass());
                }
                HashMap<String, Object> result = new HashMap<>();
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    result.put((String) entry.getKey(), deserialize(entry.getValue(), pt.getActualTypeArguments()[1]));
                }
                return result;
            }
            return deserialize(value, raw);
        } else if (type instanceof WildcardType) {
            return deserialize(value, ((WildcardType) type).getUpperBounds()[0]);
        } else if (type instanceof GenericArrayType || !(type instanceof Class)) {
            throw new DatabaseException("Unsupported type " + type);
        }
        Class<?> clazz = (Class<?>) type;
        if (value == null) {
            return null;
        }
        if (clazz == Object.class) {
            return value;
        }
        if (clazz.isPrimitive() || Number.class.isAssignableFrom(clazz) || clazz == Boolean.class
                || clazz == String.class || clazz == Character.class) {
            return convertPrimitive(value, clazz);
        }
        if (clazz.isEnum()) {
            if (!(value instanceof String)) {
                throw new DatabaseException("Expected a String while deserializing to enum " + clazz);
            }
            for (Object constant : clazz.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(value)) {
                    return constant;
                }
            }
            throw new DatabaseException("Could not find enum value of " + clazz.getName() + " for value \"" + value + "\"");
        }
        if (clazz == Timestamp.class) {
            if (value instanceof Timestamp) {
                return value;
            }
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to Timestamp");
        }
        if (clazz == Date.class) {
            if (value instanceof Timestamp) {
                return ((Timestamp) value).toDate();
            }
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to Date");
        }
        if (Map.class.isAssignableFrom(clazz) || List.class.isAssignableFrom(clazz) || Collection.class.isAssignableFrom(clazz)) {
            if (!clazz.isInstance(value)) {
                throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + clazz.getName());
            }
            return value;
        }
        if (clazz.isArray()) {
            throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        }
        if (!(value instanceof Map)) {
            throw new DatabaseException("Can't convert object of type " + value.getClass().getName() + " to type " + clazz.getName());
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = (Map<String, Object>) value;
        return mapperFor(clazz).deserialize(map);
    }

    private static Object convertPrimitive(Object value, Class<?> clazz) {
        if (clazz == String.class) {
            if (value instanceof String) {
                return value;
            }
        } else if (clazz == Boolean.class || clazz == boolean.class) {
            if (value instanceof Boolean) {
                return value;
            }
        } else if (clazz == Character.class || clazz == char.class) {
            // A one-letter string becomes a char in this stub; the SDK refuses to deserialize into
            // char at all.
            if (value instanceof String && ((String) value).length() == 1) {
                return ((String) value).charAt(0);
            }
        } else if (value instanceof Number) {
            Number n = (Number) value;
            if (clazz == Integer.class || clazz == int.class) {
                if (n instanceof Double) {
                    throw new DatabaseException("Failed to convert a value of type java.lang.Double to int");
                }
                if (n.longValue() < Integer.MIN_VALUE || n.longValue() > Integer.MAX_VALUE) {
                    throw new DatabaseException("Numeric value out of 32-bit integer range: " + n);
                }
                return n.intValue();
            } else if (clazz == Long.class || clazz == long.class) {
                if (n instanceof Double) {
                    throw new DatabaseException("Failed to convert a value of type java.lang.Double to long");
                }
                return n.longValue();
            } else if (clazz == Double.class || clazz == double.class) {
                return n.doubleValue();
            } else if (clazz == Float.class || clazz == float.class) {
                return n.floatValue();
            } else if (clazz == Short.class || clazz == short.class) {
                // The SDK refuses to deserialize into short and byte. In this stub the number is
                // narrowed with shortValue or byteValue, so out-of-range values wrap: 300 read as
                // a byte gives 44.
                return n.shortValue();
            } else if (clazz == Byte.class || clazz == byte.class) {
                return n.byteValue();
            } else if (clazz == Number.class) {
                return n;
            }
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName() + " to " + clazz.getName());
    }

    private static BeanMapper mapperFor(Class<?> clazz) {
        BeanMapper mapper = MAPPERS.get(clazz);
        if (mapper == null) {
            mapper = new BeanMapper(clazz);
            MAPPERS.put(clazz, mapper);
        }
        return mapper;
    }

    private static boolean excluded(java.lang.reflect.AnnotatedElement element) {
        return element.isAnnotationPresent(Exclude.class)
                || element.isAnnotationPresent(com.google.firebase.firestore.Exclude.class);
    }

    private static boolean serverTimestamp(java.lang.reflect.AnnotatedElement element) {
        return element.isAnnotationPresent(com.google.firebase.firestore.ServerTimestamp.class);
    }

    /** Property name of a getter or setter: prefix dropped, leading capitals lower-cased. */
    static String serializedName(String methodName) {
        String stripped;
        if (methodName.startsWith("get") || methodName.startsWith("set")) {
            stripped = methodName.substring(3);
        } else if (methodName.startsWith("is")) {
            stripped = methodName.substring(2);
        } else {
            throw new IllegalArgumentException("Unknown Bean prefix for method: " + methodName);
        }
        char[] chars = stripped.toCharArray();
        int pos = 0;
        while (pos < chars.length && Character.isUpperCase(chars[pos])) {
            chars[pos] = Character.toLowerCase(chars[pos]);
            pos++;
        }
        return new String(chars);
    }

    private static final class BeanMapper {
        private final Class<?> clazz;
        private Constructor<?> constructor;
        /** lower-cased name -> property name */
        private final Map<String, String> properties = new LinkedHashMap<>();
        private final Map<String, Method> getters = new HashMap<>();
        private final Map<String, Method> setters = new HashMap<>();
        private final Map<String, Field> fields = new HashMap<>();
        private final Map<String, Boolean> serverTimestamps = new HashMap<>();

        BeanMapper(Class<?> clazz) {
            this.clazz = clazz;
            try {
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                constructor = null;
            }
            for (Method method : clazz.getMethods()) {
                if (includeGetter(method)) {
                    // The name comes from the method name alone. The SDK's @PropertyName
                    // annotation, which overrides that name, is read nowhere in this stub.
                    String name = serializedName(method.getName());
                    addProperty(name);
                    getters.put(name, method);
                    if (serverTimestamp(method)) {
                        serverTimestamps.put(name, true);
                    }
                }
            }
            for (Field field : clazz.getFields()) {
                if (includeField(field)) {
                    addProperty(field.getName());
                }
            }
            Class<?> current = clazz;
            do {
                for (Method method : current.getDeclaredMethods()) {
                    if (includeSetter(method)) {
                        String name = serializedName(method.getName());
                        String existing = properties.get(name.toLowerCase(Locale.US));
                        if ((existing == null || existing.equals(name)) && !setters.containsKey(name)) {
                            if (existing == null && !Modifier.isPublic(method.getModifiers())) {
                                continue;
                            }
                            if (existing == null) {
                                addProperty(name);
                            }
                            method.setAccessible(true);
                            setters.put(name, method);
                        }
                    }
                }
                for (Field field : current.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || excluded(field)) {
                        continue;
                    }
                    String name = field.getName();
                    if (properties.containsKey(name.toLowerCase(Locale.US)) && !fields.containsKey(name)) {
                        field.setAccessible(true);
                        fields.put(name, field);
                        if (serverTimestamp(field)) {
                            serverTimestamps.put(properties.get(name.toLowerCase(Locale.US)), true);
                        }
                    }
                }
                current = current.getSuperclass();
            } while (current != null && current != Object.class);
        }

        private void addProperty(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name)) {
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: "
                        + name.toLowerCase(Locale.US));
            }
        }

        private static boolean includeGetter(Method method) {
            String name = method.getName();
            if (!name.startsWith("get") && !name.startsWith("is")) return false;
            if (name.equals("getClass")) return false;
            if (Modifier.isStatic(method.getModifiers())) return false;
            if (method.getReturnType() == void.class) return false;
            if (method.getParameterTypes().length != 0) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            if (name.startsWith("is") && method.getReturnType() != boolean.class && method.getReturnType() != Boolean.class) return false;
            if (name.equals("get") || name.equals("is")) return false;
            return !excluded(method);
        }

        private static boolean includeSetter(Method method) {
            String name = method.getName();
            if (!name.startsWith("set") || name.length() == 3) return false;
            if (Modifier.isStatic(method.getModifiers())) return false;
            if (method.getParameterTypes().length != 1) return false;
            if (method.isBridge() || method.isSynthetic()) return false;
            return !excluded(method);
        }

        private static boolean includeField(Field field) {
            if (field.getDeclaringClass() == Object.class) return false;
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) return false;
            return !excluded(field);
        }

        HashMap<String, Object> serialize(Object o, boolean firestore) {
            if (!clazz.isAssignableFrom(o.getClass())) {
                throw new IllegalArgumentException("Can't serialize object of class " + o.getClass());
            }
            HashMap<String, Object> result = new HashMap<>();
            for (String name : properties.values()) {
                Object value;
                try {
                    if (getters.containsKey(name)) {
                        value = getters.get(name).invoke(o);
                    } else {
                        Field field = clazz.getField(name);
                        value = field.get(o);
                    }
                } catch (ReflectiveOperationException e) {
                    if (!getters.containsKey(name) && setters.containsKey(name)) {
                        continue;
                    }
                    throw new RuntimeException(e);
                }
                Object serialized;
                if (firestore && value == null && serverTimestamps.containsKey(name)) {
                    serialized = com.google.firebase.firestore.FieldValue.serverTimestamp();
                } else {
                    serialized = CustomClassMapper.serialize(value, firestore);
                }
                result.put(name, serialized);
            }
            return result;
        }

        Object deserialize(Map<String, Object> values) {
            if (constructor == null) {
                throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor.");
            }
            Object instance;
            try {
                instance = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String name = entry.getKey();
                try {
                    if (setters.containsKey(name)) {
                        Method setter = setters.get(name);
                        Object converted = CustomClassMapper.deserialize(entry.getValue(), setter.getGenericParameterTypes()[0]);
                        if (converted == null && setter.getParameterTypes()[0].isPrimitive()) {
                            continue;
                        }
                        setter.invoke(instance, converted);
                    } else if (fields.containsKey(name)) {
                        Field field = fields.get(name);
                        Object converted = CustomClassMapper.deserialize(entry.getValue(), field.getGenericType());
                        if (converted == null && field.getType().isPrimitive()) {
                            continue;
                        }
                        field.set(instance, converted);
                    } else {
                        // The SDK logs an unknown property as a warning, or throws under
                        // @ThrowOnExtraProperties; this stub prints the message to standard output
                        // and carries on.
                        System.out.println("No setter/field for " + name + " found on class " + clazz.getName());
                    }
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            }
            return instance;
        }
    }
}
