/*
 * Checks the flag reads of nx against a content provider registered under the
 * "com.google.android.gsf.gservices" authority: the test fills Settings.values, sets up the
 * provider, passes the application to nx.a, and then expects each stored value back by type, and
 * the given default for a name the provider lacks or a value that does not parse.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flags read by name from the Google services settings provider, with defaults. */
@RunWith(RobolectricTestRunner.class)
public class NxTest {

    /** The settings provider: a row of name and value for each name asked that it holds. */
    public static class Settings extends ContentProvider {
        /**
         * Static so the test can fill it before Robolectric creates the provider instance.
         */
        static final Map<String, String> values = new HashMap<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Only the first selection argument is used as the name; a name not in the map gives a
         * cursor with no rows, which the missing-name assertions rely on.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"name", "value"});
            if (values.containsKey(args[0])) {
                cursor.addRow(new Object[]{args[0], values.get(args[0])});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void flagsReadTheProvidersValueOrTheirDefault() {
        Settings.values.put("gms:int", "42");
        // 9000000000 is above Integer.MAX_VALUE, 2147483647, so only a long read can return it.
        Settings.values.put("gms:long", "9000000000");
        Settings.values.put("gms:text", "on");
        // "many" is not a number, so the int read is expected to fall back to its default, 3.
        Settings.values.put("gms:bad", "many");
        Robolectric.setupContentProvider(Settings.class, "com.google.android.gsf.gservices");
        // Called after the provider is set up and before any flag is read.
        nx.a(RuntimeEnvironment.getApplication());

        assertEquals(42, nx.a("gms:int", 7).a());
        assertEquals(9000000000L, nx.a("gms:long", 7L).a());
        assertEquals("on", nx.a("gms:text", "off").a());

        assertEquals(7, nx.a("gms:missing", 7).a());
        assertEquals(7L, nx.a("gms:missing", 7L).a());
        assertEquals("off", nx.a("gms:missing", "off").a());
        assertEquals(3, nx.a("gms:bad", 3).a());
    }
}
