/*
 * Writes objects as UTF-8 JSON to a byte stream and reads them back through the shared Gson
 * instance; neither method closes the stream, so the caller keeps ownership of it. A null object
 * is written as JSON null, and read turns a null result (from JSON null or an empty stream) into
 * EOFException. Gson's I/O and parse failures surface as IOException in both directions.
 */
package com.criteo.publisher.storage;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

public class GsonStreams {

  public final Gson gson;

  public GsonStreams(Gson gson) {
    this.gson = gson;
  }

  public void write(Object object, OutputStream outputStream) throws IOException {
    // Don't close the writer, it would close the underlying output stream.
    OutputStreamWriter writer = new OutputStreamWriter(outputStream, Charset.forName("UTF-8"));
    try {
      if (object != null) {
        // The runtime class is passed so Gson picks the adapter for the concrete type rather than
        // for Object.
        gson.toJson(object, object.getClass(), writer);
      } else {
        gson.toJson(JsonNull.INSTANCE, writer);
      }
    } catch (JsonIOException e) {
      throw new IOException(e);
    }
    // The writer buffers encoded characters and is never closed, so without this flush the JSON
    // could stay in the buffer and never reach the stream.
    writer.flush();
  }

  public <T> T read(Class<T> clazz, InputStream inputStream) throws IOException {
    // Don't close the reader, it would close the underlying input stream.
    InputStreamReader reader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
    try {
      JsonReader jsonReader = gson.newJsonReader(reader);
      T t = gson.fromJson(jsonReader, clazz);
      // Input such as {}{} fails here because a second value remains after the first.
      if (t != null && jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonSyntaxException("JSON document was not fully consumed.");
      }
      if (t == null) {
        throw new EOFException();
      }
      // Primitives.wrap maps a primitive class such as int.class to Integer.class, since
      // int.class.cast on the boxed result would throw.
      return Primitives.wrap(clazz).cast(t);
    } catch (JsonParseException e) {
      throw new IOException(e);
    }
  }
}
