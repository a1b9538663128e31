package com.lorrorex.netlibrary.okgolibs.gjson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes a value with the adapter of its runtime class when that is more specific than the declared
 * type (a subclass stored in a field of its parent type keeps its own fields); reads with the
 * declared adapter.
 */
final class RuntimeTypeAdapterWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    RuntimeTypeAdapterWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> chosen = delegate;
        Type runtimeType = runtimeType(type, value);
        if (runtimeType != type) {
            TypeAdapter<T> runtimeAdapter = (TypeAdapter<T>) context.getAdapter(TypeToken.get(runtimeType));
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.ObjectAdapter)) {
                chosen = runtimeAdapter;
            } else if (!(delegate instanceof ReflectiveTypeAdapterFactory.ObjectAdapter)) {
                chosen = delegate;
            } else {
                chosen = runtimeAdapter;
            }
        }
        chosen.write(out, value);
    }

    private static Type runtimeType(Type type, Object value) {
        if (value != null && (type == Object.class || type instanceof TypeVariable<?> || type instanceof Class<?>)) {
            return value.getClass();
        }
        return type;
    }
}
