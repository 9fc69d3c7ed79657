package com.google.android.gms.b;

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
