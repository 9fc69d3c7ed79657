package com.google.android.gms.b;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;

public abstract class nx
{
  private static final Object c = new Object();
  private static a d = null;
  private static int e = 0;
  private static String f = "com.google.android.providers.gsf.permission.READ_GSERVICES";
  private Object g = null;
  protected final String a;
  protected final Object b;
  
  protected nx(String paramString, Object paramObject)
  {
    a = paramString;
    b = paramObject;
  }
  
  /**
   * Installs the reader behind every flag: the value stored under the flag's name in the Google
   * services settings provider, or the flag's default when it holds none or it does not parse.
   */
  public static void a(Context paramContext)
  {
    synchronized (c)
    {
      if (d == null)
      {
        final ContentResolver localContentResolver = paramContext.getContentResolver();
        d = new a()
        {
          @Override
          public Integer a(String paramAnonymousString, Integer paramAnonymousInteger)
          {
            String str = nx.a(localContentResolver, paramAnonymousString);
            try
            {
              return str == null ? paramAnonymousInteger : Integer.valueOf(str);
            }
            catch (NumberFormatException localNumberFormatException)
            {
              return paramAnonymousInteger;
            }
          }
          
          @Override
          public Long a(String paramAnonymousString, Long paramAnonymousLong)
          {
            String str = nx.a(localContentResolver, paramAnonymousString);
            try
            {
              return str == null ? paramAnonymousLong : Long.valueOf(str);
            }
            catch (NumberFormatException localNumberFormatException)
            {
              return paramAnonymousLong;
            }
          }
          
          @Override
          public String a(String paramAnonymousString1, String paramAnonymousString2)
          {
            String str = nx.a(localContentResolver, paramAnonymousString1);
            return str == null ? paramAnonymousString2 : str;
          }
        };
      }
    }
  }
  
  /**
   * The provider answers a query whose selection arguments are the names with rows of name and
   * value; null when it has no row for the name.
   */
  private static String a(ContentResolver paramContentResolver, String paramString)
  {
    Cursor localCursor = paramContentResolver.query(Uri.parse("content://com.google.android.gsf.gservices"), null, null, new String[] { paramString }, null);
    if (localCursor == null) {
      return null;
    }
    try
    {
      return localCursor.moveToFirst() ? localCursor.getString(1) : null;
    }
    finally
    {
      localCursor.close();
    }
  }
  
  public static nx a(String paramString, Integer paramInteger)
  {
    return new nx(paramString, paramInteger)
    {
      @Override
      protected Object a(String paramAnonymousString)
      {
        return b(paramAnonymousString);
      }
      
      protected Integer b(String paramAnonymousString)
      {
        return d.a(a, (Integer)b);
      }
    };
  }
  
  public static nx a(String paramString, Long paramLong)
  {
    return new nx(paramString, paramLong)
    {
      @Override
      protected Object a(String paramAnonymousString)
      {
        return b(paramAnonymousString);
      }
      
      protected Long b(String paramAnonymousString)
      {
        return d.a(a, (Long)b);
      }
    };
  }
  
  public static nx a(String paramString1, String paramString2)
  {
    return new nx(paramString1, paramString2)
    {
      @Override
      protected Object a(String paramAnonymousString)
      {
        return b(paramAnonymousString);
      }
      
      protected String b(String paramAnonymousString)
      {
        return d.a(a, (String)b);
      }
    };
  }
  
  public final Object a()
  {
    Object localObject;
    try
    {
      localObject = a(a);
    }
    catch (SecurityException localSecurityException)
    {
      // Read denied for the caller: retry under this process's own identity.
      long l = Binder.clearCallingIdentity();
      try
      {
        localObject = a(a);
      }
      finally
      {
        Binder.restoreCallingIdentity(l);
      }
    }
    return localObject;
  }
  
  protected abstract Object a(String paramString);
  
  private interface a
  {
    Integer a(String paramString, Integer paramInteger);
    
    Long a(String paramString, Long paramLong);
    
    String a(String paramString1, String paramString2);
  }
}
