package com.lorrorex.netlibrary.okgolibs.gjson;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/**
 * Consumes a whole JSON value the lenient adapters do not want, so the reader stands after it.
 */
final class JsonSkipper {

    private JsonSkipper() {
    }

    static void skipArray(JsonReader reader) throws IOException {
        reader.skipValue();
    }

    static void skipObject(JsonReader reader) throws IOException {
        reader.skipValue();
    }
}
