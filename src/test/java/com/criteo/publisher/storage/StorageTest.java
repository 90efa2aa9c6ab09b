/*
 * Checks two storage helpers under Robolectric. SafePreferences returns the caller's default when
 * a stored value has a different type. GsonStreams writes an object to a stream and reads it back,
 * but refuses input that holds more than one JSON value or none.
 */
package com.criteo.publisher.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageTest {

  @Test
  public void safePreferencesReturnTheDefaultForAValueOfAnotherType() {
    SharedPreferences preferences = RuntimeEnvironment.getApplication()
        .getSharedPreferences("criteo", Context.MODE_PRIVATE);
    // count holds a string and name holds an int, the reverse of the types the reads below ask
    // for. size is stored as the int it is read as, so only that read returns its stored 3.
    preferences.edit().putString("count", "seven").putInt("name", 7).putInt("size", 3).apply();
    SafePreferences safePreferences = new SafePreferences(preferences);

    assertEquals(1, safePreferences.getInt("count", 1));
    assertEquals("none", safePreferences.getString("name", "none"));
    assertEquals(3, safePreferences.getInt("size", 1));
  }

  static class Slot {
    String name;
    int size;
  }

  @Test
  public void gsonStreamsReadBackWhatTheyWroteAndRejectTrailingOrEmptyInput() throws IOException {
    GsonStreams streams = new GsonStreams(new Gson());
    Slot slot = new Slot();
    slot.name = "banner";
    slot.size = 320;
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    streams.write(slot, output);
    Slot read = streams.read(Slot.class, new ByteArrayInputStream(output.toByteArray()));

    assertEquals("banner", read.name);
    assertEquals(320, read.size);
    // Two top-level objects in one stream count as an error rather than yielding the first object.
    assertThrows(IOException.class, () -> streams.read(Slot.class, stream("{\"size\":1} {\"size\":2}")));
    assertThrows(EOFException.class, () -> streams.read(Slot.class, stream("")));
  }

  private static ByteArrayInputStream stream(String text) {
    return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
  }
}
