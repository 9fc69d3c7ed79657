/*
 * Typed settings flags, each a name plus an Integer, Long or String default, whose values come
 * from the Google services settings provider. The Context method installs one static reader, once
 * and under a lock; each factory method returns a flag whose lookup calls that shared reader with
 * the flag's own name and default. Reading a flag goes through the final a(), which retries under
 * the process identity when the read is denied. The reader must be installed before any flag is
 * read, because the lookups dereference it with no null check.
 */
package com.google.android.gms.b;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

public abstract class nx
{
  /**
   * Lock held while the shared reader is installed, so concurrent first calls create only one
   * reader.
   */
  private static final Object c = new Object();
  /**
   * Shared reader used by every flag; stays null until a(Context) runs.
   */
  private static a d = null;
  private static int e = 0;
  private static String f = "com.google.android.providers.gsf.permission.READ_GSERVICES";
  private Object g = null;
  /**
   * Flag name, passed to the provider query as the selection argument.
   */
  protected final String a;
  /**
   * Default whose runtime type matches the factory that built the flag, so each subclass's cast on
   * it holds.
   */
  protected final Object b;
  
  protected nx(String name, Object defaultValue)
  {
    a = name;
    b = defaultValue;
  }
  
  /**
   * Installs the reader behind every flag: the value stored under the flag's name in the Google
   * services settings provider, or the flag's default when it holds none or it does not parse.
   */
  public static void a(Context context)
  {
    synchronized (c)
    {
      // Only the first call installs a reader; later calls keep the first context's resolver.
      if (d == null)
      {
        final ContentResolver resolver = context.getContentResolver();
        d = new a()
        {
          @Override
          public Integer a(String name, Integer defaultValue)
          {
            String value = nx.a(resolver, name);
            try
            {
              // A stored "42" yields 42, while "abc" throws and falls through to the default.
              return value == null ? defaultValue : Integer.valueOf(value);
            }
            catch (NumberFormatException e)
            {
              return defaultValue;
            }
          }
          
          @Override
          public Long a(String name, Long defaultValue)
          {
            String value = nx.a(resolver, name);
            try
            {
              return value == null ? defaultValue : Long.valueOf(value);
            }
            catch (NumberFormatException e)
            {
              return defaultValue;
            }
          }
          
          @Override
          public String a(String name, String defaultValue)
          {
            String value = nx.a(resolver, name);
            return value == null ? defaultValue : value;
          }
        };
      }
    }
  }
  
  /**
   * The provider answers a query whose selection arguments are the names with rows of name and
   * value; null when it has no row for the name.
   */
  private static String a(ContentResolver resolver, String name)
  {
    Cursor cursor = resolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[] { name }, null);
    if (cursor == null) {
      return null;
    }
    try
    {
      // Index 1 is the value column of the first row; any further rows are ignored.
      return cursor.moveToFirst() ? cursor.getString(1) : null;
    }
    finally
    {
      // Closed in finally, so the cursor is released even when reading the column throws.
      cursor.close();
    }
  }
  
  public static nx a(String name, Integer defaultValue)
  {
    return new nx(name, defaultValue)
    {
      @Override
      protected Object a(String name)
      {
        // The argument is ignored; the typed lookup reads the flag's own name field.
        return b(name);
      }
      
      protected Integer b(String name)
      {
        return d.a(a, (Integer)b);
      }
    };
  }
  
  public static nx a(String name, Long defaultValue)
  {
    return new nx(name, defaultValue)
    {
      @Override
      protected Object a(String name)
      {
        return b(name);
      }
      
      protected Long b(String name)
      {
        return d.a(a, (Long)b);
      }
    };
  }
  
  public static nx a(String name, String defaultValue)
  {
    return new nx(name, defaultValue)
    {
      @Override
      protected Object a(String name)
      {
        return b(name);
      }
      
      protected String b(String name)
      {
        return d.a(a, (String)b);
      }
    };
  }
  
  public final Object a()
  {
    Object value;
    try
    {
      // Dispatches to the subclass lookup with this flag's name.
      value = a(a);
    }
    catch (SecurityException e)
    {
      // Read denied for the caller: retry under this process's own identity.
      long identity = Binder.clearCallingIdentity();
      try
      {
        value = a(a);
      }
      finally
      {
        Binder.restoreCallingIdentity(identity);
      }
    }
    return value;
  }
  
  /**
   * Per-type lookup that each factory subclass supplies.
   */
  protected abstract Object a(String name);
  
  private interface a
  {
    Integer a(String name, Integer defaultValue);
    
    Long a(String name, Long defaultValue);
    
    String a(String name, String defaultValue);
  }
}
