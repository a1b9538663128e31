/*
 * Gives Gson a lenient adapter for Collection types. create declines a fixed set of scalar-like
 * classes, all arrays and every type that is not a Collection. For the rest it pairs an adapter
 * for the resolved element type with a constructor for the collection itself. The nested
 * CollectionAdapter reads a JSON array element by element. When the next token is null, an object
 * or any scalar, it consumes that value and returns a newly constructed collection instead of
 * failing. Writing emits a JSON array, or JSON null for a null collection, so a null that is
 * written out is read back as an empty collection.
 */
package com.lorrorex.netlibrary.okgolibs.gjson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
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
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

class CollectionTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Builds the concrete collection instances for every CollectionAdapter this factory creates.
     */
    private final ConstructorConstructor constructorConstructor;

    public CollectionTypeAdapterFactory(ConstructorConstructor constructorConstructor) {
        this.constructorConstructor = constructorConstructor;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, com.google.gson.reflect.TypeToken<T> typeToken) {
        Type type = typeToken.getType();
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
        // Returning null declines the type, so Gson consults its other factories. The list is
        // rebuilt on every call and matched by exact Class equality, so a subclass of a listed
        // class is not declined at this step.
        if (objects.contains(rawType)) {
            return null;
        } else if (!(typeToken.getType() instanceof GenericArrayType)
                && (!(typeToken.getType() instanceof Class) || !((Class) typeToken.getType()).isArray())) {
            // Only Collection subtypes get past here, and only once array types have been ruled
            // out.
            if (!Collection.class.isAssignableFrom(rawType)) {
                return null;
            } else {
                // Resolves the element type from the declared type: for example, List<User> gives
                // User.
                Type elementType = $Gson$Types.getCollectionElementType(type, rawType);
                TypeAdapter typeAdapter = gson.getAdapter(com.google.gson.reflect.TypeToken.get(elementType));
                ObjectConstructor<T> objectConstructor = this.constructorConstructor.get(typeToken);
                return new CollectionAdapter(gson, elementType, typeAdapter, objectConstructor);
            }
        } else {
            // Arrays are left to other factories, whether they appear as a Class with isArray or
            // as a GenericArrayType.
            return null;
        }
    }

    /**
     * The concrete collection class follows the declared type through the constructor, and every
     * element goes through the wrapped element adapter.
     */
    private static final class CollectionAdapter<E> extends TypeAdapter<Collection<E>> {
        private final TypeAdapter<E> elementAdapter;
        private final ObjectConstructor<? extends Collection<E>> constructor;

        @Override
        public Collection<E> read(JsonReader jsonReader) throws IOException {//解析Json Array
            return this.readCollection(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Collection<E> es) throws IOException {
            this.writeCollection(jsonWriter, es);
        }

        public CollectionAdapter(Gson gson, Type elementType, TypeAdapter<E> elementAdapter,
                                 ObjectConstructor<? extends Collection<E>> constructor) {
            // Wraps the element adapter together with the declared element type in
            // RuntimeTypeAdapterWrapper, and every element read and write goes through that
            // wrapper.
            this.elementAdapter = new RuntimeTypeAdapterWrapper(gson, elementAdapter, elementType);
            this.constructor = constructor;
        }

        public Collection<E> readCollection(JsonReader jsonReader) throws IOException {
            // Non-array tokens are consumed rather than rejected, so the reader moves past the
            // value. For example, "tags": "none" yields an empty collection, and JSON null also
            // yields a constructed collection, never null.
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                JsonSkipper.skipObject(jsonReader);
                return this.constructor.construct();
            } else if (jsonReader.peek() == JsonToken.NUMBER) {
                // nextDouble consumes the number, and its value is discarded.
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
                // Reached for BEGIN_ARRAY and also for end tokens or END_DOCUMENT; for those,
                // beginArray throws IllegalStateException.
                Collection collection = this.constructor.construct();
                jsonReader.beginArray();

                while (jsonReader.hasNext()) {
                    E instance = this.elementAdapter.read(jsonReader);
                    // Elements are added in JSON order, and a null returned by the element adapter
                    // is passed to add unchanged.
                    collection.add(instance);
                }
                jsonReader.endArray();
                return collection;//返回解析的Json Array
            }
        }

        public void writeCollection(JsonWriter jsonWriter, Collection<E> collection) throws IOException {
            // Written as JSON null, which readCollection turns back into an empty collection
            // rather than null.
            if (collection == null) {
                jsonWriter.nullValue();
            } else {
                jsonWriter.beginArray();
                for (E element : collection) {
                    this.elementAdapter.write(jsonWriter, element);
                }
                jsonWriter.endArray();
            }
        }
    }
}
