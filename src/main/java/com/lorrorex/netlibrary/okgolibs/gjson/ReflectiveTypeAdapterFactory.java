/*
 * Builds Gson adapters that map ordinary classes to JSON objects by reflecting over their declared
 * fields. create declines scalar-like classes, arrays, primitives, collections, maps, enum
 * subclasses and types annotated with JsonAdapter. For every other class it gathers one BoundField
 * per JSON name, from the class and its superclasses, into an insertion-ordered map. ObjectAdapter
 * uses that map in both directions: reading matches each JSON key to a bound field and sets the
 * field reflectively, and writing walks the map in order. Reading is lenient: any non-object token
 * is consumed and a freshly constructed instance is returned, so JSON null never produces null.
 */
package com.lorrorex.netlibrary.okgolibs.gjson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Collection;
import java.util.Currency;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

/**
 * Type adapter factory that reflects over the fields of a class.
 */
class ReflectiveTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Creates the target instances and also the adapter or factory classes named by JsonAdapter
     * annotations on fields.
     */
    private final ConstructorConstructor constructorConstructor;
    /**
     * Supplies the JSON name for fields that have no SerializedName annotation.
     */
    private final FieldNamingStrategy fieldNamingStrategy;
    /**
     * Decides, separately for writing and reading, whether a field takes part at all.
     */
    private final Excluder excluder;

    public ReflectiveTypeAdapterFactory(ConstructorConstructor constructorConstructor,
                                        FieldNamingStrategy fieldNamingStrategy, Excluder excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingStrategy;
        this.excluder = excluder;
    }

    /**
     * Passing true asks about writing and false about reading. getBoundFields asks both, so a
     * field can end up read-only or write-only.
     */
    public boolean shouldSerializeField(Field field, boolean serialize) {
        return isIncludedField(field, serialize, excluder);
    }

    static boolean isIncludedField(Field field, boolean serialize, Excluder excluder) {
        // A field counts for a direction only when neither its declared type nor the field itself
        // is excluded for that direction.
        return !excluder.excludeClass(field.getType(), serialize)
                && !excluder.excludeField(field, serialize);
    }

    private List<String> getFieldNames(Field f) {
        return getFieldNames(fieldNamingStrategy, f);
    }

    static List<String> getFieldNames(
            FieldNamingStrategy fieldNamingPolicy, Field f) {
        // With SerializedName the primary value comes first and the alternates follow; for
        // example, value "id" with alternate "uid" gives [id, uid]. getBoundFields writes only
        // under the first name but reads under all of them.
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        List<String> fieldNames = new LinkedList<>();
        if (annotation == null) {
            fieldNames.add(fieldNamingPolicy.translateName(f));
        } else {
            fieldNames.add(annotation.value());
            for (String alternate : annotation.alternate()) {
                fieldNames.add(alternate);
            }
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
        Class rawType = typeToken.getRawType();
        ArrayList<Object> objects = new ArrayList();
        objects.add(String.class);
        objects.add(Integer.class);
        objects.add(Boolean.class);
        objects.add(Byte.class);
        objects.add(Short.class);
        objects.add(Long.class);
        objects.add(Double.class);
        objects.add(Float.class);
        objects.add(Number.class);
        objects.add(AtomicInteger.class);
        objects.add(AtomicBoolean.class);
        objects.add(AtomicLong.class);
        objects.add(AtomicLongArray.class);
        objects.add(AtomicIntegerArray.class);
        objects.add(Character.class);
        objects.add(StringBuilder.class);
        objects.add(StringBuffer.class);
        objects.add(BigDecimal.class);
        objects.add(BigInteger.class);
        objects.add(URL.class);
        objects.add(URI.class);
        objects.add(UUID.class);
        objects.add(Currency.class);
        objects.add(Locale.class);
        objects.add(InetAddress.class);
        objects.add(BitSet.class);
        objects.add(Date.class);
        objects.add(GregorianCalendar.class);
        objects.add(Calendar.class);
        objects.add(Time.class);
        objects.add(java.sql.Date.class);
        objects.add(Timestamp.class);
        objects.add(Class.class);
        // The match is by exact class. These types, and the ones rejected below, are declined by
        // returning null.
        if (objects.contains(rawType)) {
            return null;
        } else if (!(typeToken.getType() instanceof GenericArrayType) && (!(typeToken.getType() instanceof Class) || !((Class) typeToken.getType()).isArray())) {
            // Rejects primitive classes such as int.class, since Object is not assignable from
            // them.
            if (!Object.class.isAssignableFrom(rawType)) {
                return null;
            } else if (Collection.class.isAssignableFrom(rawType)) {
                return null;
            } else if (Map.class.isAssignableFrom(rawType)) {
                return null;
            } else if ((JsonAdapter) rawType.getAnnotation(JsonAdapter.class) != null) {
                return null;
            } else {
                // Enum subclasses are declined, but Enum.class itself falls through to the
                // reflective adapter.
                if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
                    return null;
                } else {
                    ObjectConstructor<T> constructor = constructorConstructor.get(typeToken);
                    // The bound fields are computed once, when the adapter is created, not on each
                    // read or write.
                    return new ObjectAdapter(constructor, getBoundFields(gson, typeToken, rawType));
                }
            }
        } else {
            return null;
        }
    }

    private ReflectiveTypeAdapterFactory.BoundField createBoundField(Gson gson, Field field, String name, com.google.gson.reflect.TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        // Computed once per field so that read2 can drop nulls aimed at primitive fields.
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        return new ReflectiveTypeAdapterFactory.BoundField(name, serialize, deserialize) {
            // Looked up once when the bound field is built, through getFieldAdapter, so a
            // field-level JsonAdapter takes effect here.
            final TypeAdapter<?> adapter = ReflectiveTypeAdapterFactory.this.getFieldAdapter(gson, field, fieldType);

            @Override
            void write2(JsonWriter jsonWriter, Object o) throws IOException, IllegalAccessException {
                // Reads the current field value reflectively and writes it through a new
                // RuntimeTypeAdapterWrapper, built from the field's resolved type on every call.
                Object e = field.get(o);
                (new RuntimeTypeAdapterWrapper(gson, this.adapter, fieldType.getType())).write(jsonWriter, e);
            }

            @Override
            void read2(JsonReader jsonReader, Object o) throws IOException, IllegalAccessException {//解析下一个Json Key-Value
                Object fieldValue = this.adapter.read(jsonReader);
                // A null read into a primitive field is dropped. An int field therefore keeps its
                // current value, where field.set with null would throw IllegalArgumentException.
                if (fieldValue != null || !isPrimitive) {
                    field.set(o, fieldValue);
                }
            }

            @Override
            public boolean shouldWrite(Object o) throws IOException, IllegalAccessException {
                // Skips fields that are not marked for writing, and any field whose value is the
                // owning object itself. A null value still passes.
                return this.serialized && field.get(o) != o;
            }
        };
    }

    TypeAdapter<?> getFieldAdapter(Gson gson, Field field, com.google.gson.reflect.TypeToken<?> trueType) {
        // A field-level JsonAdapter wins when it yields an adapter. When its factory returns null,
        // the adapter Gson has for the resolved field type is used instead.
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        if (annotation != null) {
            TypeAdapter<?> typeAdapter = createJsonAdapter(constructorConstructor, gson, trueType, annotation);
            if (typeAdapter != null) {
                return typeAdapter;
            }
        }
        return gson.getAdapter(trueType);
    }

    static TypeAdapter<?> createJsonAdapter(ConstructorConstructor constructorConstructor, Gson gson,
                                            com.google.gson.reflect.TypeToken<?> fieldType, JsonAdapter annotation) {
        Class<?> value = annotation.value();
        TypeAdapter typeAdapter;
        // The annotation value may name a TypeAdapter, which is instantiated directly, or a
        // TypeAdapterFactory, which is instantiated and asked for the field's type. Any other
        // class throws IllegalArgumentException.
        if (TypeAdapter.class.isAssignableFrom(value)) {
            Class<TypeAdapter<?>> typeAdapter2 = (Class<TypeAdapter<?>>) value;
            typeAdapter = constructorConstructor.get(com.google.gson.reflect.TypeToken.get(typeAdapter2)).construct();
        } else {
            if (!TypeAdapterFactory.class.isAssignableFrom(value)) {
                throw new IllegalArgumentException("@JsonAdapter value must be TypeAdapter or TypeAdapterFactory reference.");
            }
            Class<TypeAdapterFactory> factoryAdapter = (Class<TypeAdapterFactory>) value;
            TypeAdapterFactory factory = constructorConstructor.get(com.google.gson.reflect.TypeToken.get(factoryAdapter)).construct();
            typeAdapter = factory.create(gson, fieldType);
        }
        // A non-null adapter is wrapped with nullSafe, so JSON null becomes null without reaching
        // it. A null from a factory is returned as is.
        return typeAdapter != null ? typeAdapter.nullSafe() : typeAdapter;
    }

    private Map<String, ReflectiveTypeAdapterFactory.BoundField> getBoundFields(Gson context, com.google.gson.reflect.TypeToken<?> type, Class<?> raw) {
        LinkedHashMap result = new LinkedHashMap();
        // The empty map makes ObjectAdapter skip every key on read and write an empty object.
        if (raw.isInterface()) {//接口类型不解析字段
            return result;
        }
        else {
            // Walks from the declared class up through its superclasses and stops before Object.
            // raw is refreshed from type, which the last step of each pass moves to the
            // superclass. Subclass fields are inserted first, so they precede inherited ones in
            // the map and in the output.
            for (Type declaredType = type.getType(); raw != Object.class; raw = type.getRawType()) {
                Field[] fields = raw.getDeclaredFields();
                Field[] fieldArray = fields;
                int fieldCount = fields.length;

                for (int j = 0; j < fieldCount; ++j) {
                    Field field = fieldArray[j];
                    // A field excluded in both directions is skipped entirely and never made
                    // accessible.
                    boolean serialize = this.shouldSerializeField(field, true);
                    boolean deserialize = this.shouldSerializeField(field, false);
                    if (serialize || deserialize) {
                        field.setAccessible(true);
                        // Resolves type variables against the current type. For example, a field T
                        // value declared in Box<T> and reached through class IntBox extends
                        // Box<Integer> resolves to Integer.
                        Type fieldType = $Gson$Types.resolve(type.getType(), raw, field.getGenericType());
                        List<String> fieldNames = this.getFieldNames(field);
                        ReflectiveTypeAdapterFactory.BoundField previous = null;

                        ReflectiveTypeAdapterFactory.BoundField boundField;
                        for (int i = 0; i < fieldNames.size(); ++i) {
                            String name = fieldNames.get(i);
                            // From the second name on, serialize is false, so only the primary
                            // name is ever written.
                            if (i != 0) {
                                serialize = false;
                            }

                            boundField = this.createBoundField(context, field, name, com.google.gson.reflect.TypeToken.get(fieldType), serialize, deserialize);
                            // put returns any field already stored under this name, and only the
                            // first such clash is kept in previous.
                            ReflectiveTypeAdapterFactory.BoundField replaced = (ReflectiveTypeAdapterFactory.BoundField) result.put(name, boundField);
                            if (previous == null) {
                                previous = replaced;
                            }
                        }

                        // The type is rejected when a name is shared with an earlier field,
                        // including a subclass field hiding an inherited one or a repeat among one
                        // field's own names. The message names the originally declared type.
                        if (previous != null) {
                            throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                        }
                    }
                }

                // Moves to the superclass, resolved against the current type so that the next
                // level's type variables get real arguments.
                type = com.google.gson.reflect.TypeToken.get($Gson$Types.resolve(type.getType(), raw, raw.getGenericSuperclass()));
            }

            return result;
        }
    }

    /**
     * Holds one entry per JSON name. serialized and deserialized come from the exclusion checks,
     * and serialized is forced false for alternate names.
     */
    abstract static class BoundField {
        final String name;
        final boolean serialized;
        final boolean deserialized;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }

        abstract boolean shouldWrite(Object value) throws IOException, IllegalAccessException;

        abstract void write2(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        abstract void read2(JsonReader reader, Object value) throws IOException, IllegalAccessException;
    }

    // <T>解析完成的Json Object对象
    public static final class ObjectAdapter<T> extends TypeAdapter<T> {
        /**
         * Supplies the instance that read fills in, so fields absent from the JSON keep whatever
         * construction gave them.
         */
        private final ObjectConstructor<T> constructor;
        /**
         * Keyed by JSON name, including alternates, and its iteration order fixes the field order
         * that write produces.
         */
        private final Map<String, BoundField> boundFields;

        ObjectAdapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader jsonReader) throws IOException {
            // Every non-object token is consumed and answered with a newly constructed instance.
            // For example, "user": [] and "user": null both yield an object rather than null or an
            // error.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                JsonSkipper.skipArray(jsonReader);
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.NUMBER) {
                jsonReader.nextDouble();
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.STRING) {
                jsonReader.nextString();
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.NAME) {
                jsonReader.nextName();
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                jsonReader.nextBoolean();
                return this.constructor.construct();
            } else {
                T instance = this.constructor.construct();//<T> Json实体对象
                try {
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        String name = jsonReader.nextName();
                        // Keys with no bound field, or bound only for writing, are skipped
                        // together with their whole value. A repeated key is read again, so the
                        // later value wins.
                        BoundField field = this.boundFields.get(name);
                        if (field != null && field.deserialized) {
                            //解析当前 Json Key 对应的值
                            field.read2(jsonReader, instance);
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                } catch (IllegalStateException e) {
                    //Json 格式错误
                    throw new JsonSyntaxException(e);
                } catch (IllegalAccessException e) {
                    // Fields were made accessible in getBoundFields, so an access failure here is
                    // treated as impossible.
                    throw new AssertionError(e);
                }
                // endObject runs outside the try, so a mismatch there surfaces as
                // IllegalStateException, not as JsonSyntaxException.
                jsonReader.endObject();
                return instance;
            }
        }

        @Override
        public void write(JsonWriter jsonWriter, T value) throws IOException {
            if (value == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginObject();

                try {
                    Iterator iterator = this.boundFields.values().iterator();
                    while (iterator.hasNext()) {
                        BoundField boundField = (BoundField) iterator.next();
                        // Entries under alternate names have serialized false and are skipped, so
                        // each field appears once, under its primary name.
                        if (boundField.shouldWrite(value)) {
                            jsonWriter.name(boundField.name);
                            boundField.write2(jsonWriter, value);
                        }
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
                jsonWriter.endObject();
            }
        }
    }
}
