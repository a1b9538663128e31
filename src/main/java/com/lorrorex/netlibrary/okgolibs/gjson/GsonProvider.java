package com.lorrorex.netlibrary.okgolibs.gjson;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;

import java.lang.reflect.Type;
import java.util.Collections;

/**
 * Builds the Gson that the network library parses replies with: lenient collection and object
 * adapters, so a value of the wrong JSON kind becomes an empty collection or object instead of an
 * error.
 */
public class GsonProvider {

    private GsonProvider() {
    }

    public static Gson createGson() {
        ConstructorConstructor constructors =
                new ConstructorConstructor(Collections.<Type, InstanceCreator<?>>emptyMap());
        return new GsonBuilder()
                .registerTypeAdapterFactory(new CollectionTypeAdapterFactory(constructors))
                .registerTypeAdapterFactory(new ReflectiveTypeAdapterFactory(constructors,
                        FieldNamingPolicy.IDENTITY, Excluder.DEFAULT))
                .create();
    }
}
