// Part of the EasyHttp stand-in (com.hjq.http, not served): shared helpers of PostRequest and
// DownloadRequest: the Gson that parses responses, finding a listener's result type, main-thread
// delivery and the lifecycle check.
package com.hjq.http.request;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.hjq.http.EasyUtils;
import com.hjq.http.listener.OnHttpListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns a response into the type a listener asks for, and hands callbacks to the main thread.
 * resultType walks the listener's class, its superclasses and its interfaces, carrying
 * type-variable bindings along, to find the T of OnHttpListener<T>; parse then uses that T. parse
 * returns the text as-is for String or CharSequence, rejects a blank body for any other type,
 * builds JSONObject or JSONArray directly, and otherwise goes through GSON. GSON's LenientFactory
 * reads numbers and booleans sent as strings and turns mismatched objects or arrays into null.
 * deliver queues a callback on the main thread and skips it if the LifecycleOwner is destroyed by
 * the time it runs.
 */
final class HttpSupport {

    /** Parses responses; tolerant of the usual loose typing of JSON APIs (see LenientFactory). */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new LenientFactory())
            // HttpData<Void>: Gson cannot make java.lang.Void's constructor accessible on JDK 17
            .registerTypeAdapter(Void.class, new com.google.gson.TypeAdapter<Void>() {
                @Override
                public void write(com.google.gson.stream.JsonWriter out, Void value) throws java.io.IOException {
                    out.nullValue();
                }

                @Override
                public Void read(com.google.gson.stream.JsonReader in) throws java.io.IOException {
                    in.skipValue();
                    return null;
                }
            })
            .create();

    private HttpSupport() {
    }

    // ---- result type of a listener ----

    /**
     * The T of the listener's OnHttpListener<T>: found by walking its class, its superclasses
     * (binding their type variables on the way, e.g. HttpCallback<HttpData<X>>) and interfaces.
     * Object when the listener is raw.
     */
    static Type resultType(Object listener) {
        Map<TypeVariable<?>, Type> bindings = new HashMap<>();
        Class<?> c = listener.getClass();
        while (c != null && c != Object.class) {
            Type found = fromInterfaces(c, bindings);
            if (found != null) {
                return found;
            }
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                ParameterizedType p = (ParameterizedType) superType;
                Class<?> raw = (Class<?>) p.getRawType();
                TypeVariable<?>[] vars = raw.getTypeParameters();
                Type[] args = p.getActualTypeArguments();
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    next.put(vars[i], resolve(args[i], bindings));
                }
                bindings = next;
                c = raw;
            } else {
                bindings = new HashMap<>();
                c = c.getSuperclass();
            }
        }
        return Object.class;
    }

    private static Type fromInterfaces(Class<?> c, Map<TypeVariable<?>, Type> bindings) {
        for (Type itf : c.getGenericInterfaces()) {
            Class<?> raw = itf instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) itf).getRawType() : (Class<?>) itf;
            if (raw == OnHttpListener.class) {
                if (itf instanceof ParameterizedType) {
                    return resolve(((ParameterizedType) itf).getActualTypeArguments()[0], bindings);
                }
                return Object.class;
            }
            if (OnHttpListener.class.isAssignableFrom(raw)) {
                // an interface extending OnHttpListener: bind its variables and look in it
                Map<TypeVariable<?>, Type> next = new HashMap<>();
                if (itf instanceof ParameterizedType) {
                    TypeVariable<?>[] vars = raw.getTypeParameters();
                    Type[] args = ((ParameterizedType) itf).getActualTypeArguments();
                    for (int i = 0; i < vars.length && i < args.length; i++) {
                        next.put(vars[i], resolve(args[i], bindings));
                    }
                }
                Type found = fromInterfaces(raw, next);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Type resolve(Type type, Map<TypeVariable<?>, Type> bindings) {
        if (type instanceof TypeVariable) {
            Type bound = bindings.get(type);
            if (bound != null) {
                return bound;
            }
            Type[] bounds = ((TypeVariable<?>) type).getBounds();
            return bounds.length > 0 ? resolve(bounds[0], bindings) : Object.class;
        }
        if (type instanceof WildcardType) {
            Type[] upper = ((WildcardType) type).getUpperBounds();
            return upper.length > 0 ? resolve(upper[0], bindings) : Object.class;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) type;
            Type[] args = p.getActualTypeArguments();
            Type[] resolved = new Type[args.length];
            boolean changed = false;
            for (int i = 0; i < args.length; i++) {
                resolved[i] = resolve(args[i], bindings);
                changed |= resolved[i] != args[i];
            }
            return changed ? TypeToken.getParameterized(p.getRawType(), resolved).getType() : type;
        }
        if (type instanceof GenericArrayType) {
            Type component = resolve(((GenericArrayType) type).getGenericComponentType(), bindings);
            return TypeToken.getArray(component).getType();
        }
        return type;
    }

    // ---- parsing ----

    /** The response text as the listener's type: String, JSONObject, JSONArray or via Gson. */
    static Object parse(String text, Type type) throws Exception {
        Class<?> raw = TypeToken.get(type).getRawType();
        if (raw == String.class || raw == CharSequence.class) {
            return text;
        }
        if (text == null || text.trim().isEmpty()) {
            throw new IOException("Empty response body");
        }
        if (raw == JSONObject.class) {
            return new JSONObject(text);
        }
        if (raw == JSONArray.class) {
            return new JSONArray(text);
        }
        Object result = GSON.fromJson(text, type);
        if (result == null) {
            throw new IOException("Response does not match " + type + ": " + abbreviate(text));
        }
        return result;
    }

    static String abbreviate(String text) {
        return text.length() > 200 ? text.substring(0, 200) + "..." : text;
    }

    // ---- threads and lifecycle ----

    static boolean isAlive(LifecycleOwner owner) {
        return owner == null || owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
    }

    /** Runs now when on the main thread, else queues it there. */
    static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            EasyUtils.post(runnable);
        }
    }

    /** Queues the runnable on the main thread, dropped when the owner is destroyed by then. */
    static void deliver(final LifecycleOwner owner, final Runnable runnable) {
        EasyUtils.post(new Runnable() {
            @Override
            public void run() {
                if (isAlive(owner)) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * Loose typing as JSON APIs send it: numbers and booleans written as strings ("" is 0/false),
     * an object or array where a string is expected (kept as its JSON text), and an empty string,
     * number or mismatched container where an object or list is expected (read as null).
     */
    private static final class LenientFactory implements TypeAdapterFactory {

        private enum Kind { NUMBER, BOOLEAN, STRING, LIST, MAP, BEAN }

        @Override
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
            final Class<? super T> raw = type.getRawType();
            if (raw == Object.class || JsonElement.class.isAssignableFrom(raw)) {
                return null;
            }
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            final Kind kind;
            if (isNumber(raw)) {
                kind = Kind.NUMBER;
            } else if (raw == boolean.class || raw == Boolean.class) {
                kind = Kind.BOOLEAN;
            } else if (raw == String.class) {
                kind = Kind.STRING;
            } else if (raw.isArray() || Collection.class.isAssignableFrom(raw)) {
                kind = Kind.LIST;
            } else if (Map.class.isAssignableFrom(raw)) {
                kind = Kind.MAP;
            } else if (delegate instanceof ReflectiveTypeAdapterFactory.Adapter) {
                kind = Kind.BEAN;
            } else {
                return null;
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @SuppressWarnings("unchecked")
                @Override
                public T read(JsonReader in) throws IOException {
                    JsonToken token = in.peek();
                    if (token == JsonToken.NULL) {
                        return delegate.read(in);
                    }
                    switch (kind) {
                        case NUMBER:
                            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                                String s = in.nextString().trim();
                                return (T) toNumber(s, raw);
                            }
                            if (token == JsonToken.BOOLEAN) {
                                return (T) toNumber(in.nextBoolean() ? "1" : "0", raw);
                            }
                            in.skipValue();
                            return null;
                        case BOOLEAN:
                            if (token == JsonToken.BOOLEAN) {
                                return (T) Boolean.valueOf(in.nextBoolean());
                            }
                            if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                                String s = in.nextString().trim();
                                return (T) Boolean.valueOf("true".equalsIgnoreCase(s)
                                        || (!s.isEmpty() && !"false".equalsIgnoreCase(s) && isNonZero(s)));
                            }
                            in.skipValue();
                            return null;
                        case STRING:
                            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                                return (T) gson.getAdapter(JsonElement.class).read(in).toString();
                            }
                            return delegate.read(in);
                        case LIST:
                            if (token != JsonToken.BEGIN_ARRAY) {
                                in.skipValue();
                                return null;
                            }
                            return delegate.read(in);
                        case MAP:
                        case BEAN:
                        default:
                            if (token != JsonToken.BEGIN_OBJECT) {
                                in.skipValue();
                                return null;
                            }
                            return delegate.read(in);
                    }
                }
            };
        }

        private static boolean isNumber(Class<?> raw) {
            return raw == int.class || raw == long.class || raw == double.class || raw == float.class
                    || raw == short.class || raw == byte.class || Number.class.isAssignableFrom(raw);
        }

        private static boolean isNonZero(String s) {
            try {
                return new BigDecimal(s).signum() != 0;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        /** s as the number type raw; null (unset) when empty or not a number. */
        private static Object toNumber(String s, Class<?> raw) {
            BigDecimal n;
            try {
                n = new BigDecimal(s);
            } catch (NumberFormatException e) {
                return null;
            }
            if (raw == int.class || raw == Integer.class) {
                return n.intValue();
            } else if (raw == long.class || raw == Long.class) {
                return n.longValue();
            } else if (raw == double.class || raw == Double.class) {
                return n.doubleValue();
            } else if (raw == float.class || raw == Float.class) {
                return n.floatValue();
            } else if (raw == short.class || raw == Short.class) {
                return n.shortValue();
            } else if (raw == byte.class || raw == Byte.class) {
                return n.byteValue();
            } else if (raw == java.math.BigInteger.class) {
                return n.toBigInteger();
            } else if (raw == BigDecimal.class || raw == Number.class) {
                return n;
            }
            return null;
        }
    }
}
