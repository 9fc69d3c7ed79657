package com.telnevio.scrn.lock.pstr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.gc.materialdesign.views.LayoutRipple;
import com.google.android.gms.ads.c_2;
import com.nineoldandroids.view.ViewHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Background_Activity extends android.support.v7.a.d
{
  public static String imagePath = null;
  private static int pickImageRequestCode = 1;
  SharedPreferences prefs;
  ImageView galleryButton;
  ImageView invisibleImage;
  LinearLayout imageLayout;
  public Context context;
  com.google.android.gms.ads.h interstitialAd;
  public String folderName = "/Photo Frame";
  
  private void applyRipple(final LayoutRipple layoutRipple)
  {
    layoutRipple.post(new Runnable()
    {
      @Override
      public void run()
      {
        View localView = layoutRipple.getChildAt(0);
        layoutRipple.setxRippleOrigin(ViewHelper.getX(localView) + localView.getWidth() / 2);
        layoutRipple.setyRippleOrigin(ViewHelper.getY(localView) + localView.getHeight() / 2);
        layoutRipple.setRippleColor(Color.parseColor("#f5600e"));
        layoutRipple.setRippleSpeed(30);
      }
    });
  }
  
  private void scanFile(File paramFile)
  {
    MediaScannerConnection.scanFile(context, new String[] { paramFile.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
    {
      @Override
      public void onScanCompleted(String paramAnonymousString, Uri paramAnonymousUri) {}
    });
  }
  
  private void showInterstitialAd()
  {
    AdCounter.clickCount += 1;
    if ((AdCounter.clickCount == AdCounter.clickIntervalMax) || (AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)))
    {
      AdCounter.clickCount = 0;
      AdCounter.interstitialCount += 1;
      interstitialAd = new com.google.android.gms.ads.h(this);
      interstitialAd.a(getResources().getString(R.string.admob_intersitials));
      interstitialAd.a(new c_2.a().a());
      interstitialAd.a(new InterstitialAdListener(this)
      {
        @Override
        public void a()
        {
          super.a();
          if (interstitialAd.a()) {
            interstitialAd.b();
          }
        }
        
        @Override
        public void a(int paramAnonymousInt)
        {
          super.a(paramAnonymousInt);
        }
      });
    }
  }
  
  Bitmap decodeSampledBitmap(String paramString, int paramInt1, int paramInt2)
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(paramString, localOptions);
    int i = (int)Math.ceil((float)localOptions.outHeight / paramInt2);
    int j = (int)Math.ceil((float)localOptions.outWidth / paramInt1);
    if ((i > 1) || (j > 1)) {
      if (i > j) {
        localOptions.inSampleSize = i;
      } else {
        localOptions.inSampleSize = j;
      }
    }
    localOptions.inJustDecodeBounds = false;
    Bitmap localBitmap = BitmapFactory.decodeFile(paramString, localOptions);
    if (localBitmap == null) {
      return null;
    }
    try
    {
      ExifInterface localExifInterface = new ExifInterface(paramString);
      int k = localExifInterface.getAttributeInt("Orientation", 1);
      Log.d("EXIF", "Exif: " + k);
      Matrix localMatrix = new Matrix();
      if (k == 6) {
        localMatrix.postRotate(90.0F);
      } else if (k == 3) {
        localMatrix.postRotate(180.0F);
      } else if (k == 8) {
        localMatrix.postRotate(270.0F);
      }
      localBitmap = Bitmap.createBitmap(localBitmap, 0, 0, localBitmap.getWidth(), localBitmap.getHeight(), localMatrix, true);
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return localBitmap;
  }
  
  public void saveBitmap(Context paramContext, Bitmap paramBitmap)
  {
    context = paramContext;
    File localFile1 = Environment.getExternalStorageDirectory();
    File localFile2 = new File(localFile1.getAbsolutePath() + "/Screen Lock/");
    localFile2.mkdirs();
    File localFile3 = new File(localFile2, "myimage.png");
    try (OutputStream localFileOutputStream = new FileOutputStream(localFile3))
    {
      paramBitmap.compress(Bitmap.CompressFormat.PNG, 100, localFileOutputStream);
      localFileOutputStream.flush();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return;
    }
    SharedPreferences.Editor localEditor = prefs.edit();
    localEditor.putString("save_path", "" + localFile3.getAbsolutePath());
    localEditor.commit();
    scanFile(localFile3);
    invisibleImage.setVisibility(4);
  }
  
  // Once the interstitial limit is reached, the next threshold hands off to AdPresenter instead.
  public void checkAdCounter()
  {
    if (AdCounter.interstitialCount == AdCounter.interstitialLimit)
    {
      AdCounter.clickCount += 1;
      if ((AdCounter.clickCount == AdCounter.clickIntervalMax) || (AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)))
      {
        AdCounter.clickCount = 0;
        AdCounter.interstitialCount = 0;
        AdPresenter.show(getApplicationContext());
      }
    }
    else
    {
      showInterstitialAd();
    }
  }
  
  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    if ((paramInt1 == pickImageRequestCode) && (paramInt2 == -1) && (paramIntent != null))
    {
      Uri localUri = paramIntent.getData();
      String[] arrayOfString = { "_data" };
      Cursor localCursor = getContentResolver().query(localUri, arrayOfString, null, null, null);
      if (localCursor == null) {
        return;
      }
      int i = localCursor.getColumnIndex(arrayOfString[0]);
      String str = localCursor.moveToFirst() && i >= 0 ? localCursor.getString(i) : null;
      localCursor.close();
      Bitmap localBitmap = decodeSampledBitmap(str, 700, 1000);
      if (localBitmap == null) {
        return;
      }
      saveBitmap(getApplicationContext(), localBitmap);
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(decodeSampledBitmap(str, 700, 1000));
      imageLayout.setBackgroundDrawable(localBitmapDrawable);
    }
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
  }
  
  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_background);
    
    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    prefs = getSharedPreferences("SettingPreference", 0);
    galleryButton = ((ImageView)findViewById(R.id.open_gallery));
    invisibleImage = ((ImageView)findViewById(R.id.g_invisible));
    Bitmap localBitmap = BitmapFactory.decodeFile(prefs.getString("save_path", null));
    imageLayout = ((LinearLayout)findViewById(R.id.g_image));
    if (localBitmap != null)
    {
      invisibleImage.setVisibility(8);
      BitmapDrawable localBitmapDrawable = new BitmapDrawable(localBitmap);
      imageLayout.setBackgroundDrawable(localBitmapDrawable);
    }
    else
    {
      invisibleImage.setVisibility(0);
    }
    LayoutRipple localLayoutRipple1 = (LayoutRipple)findViewById(R.id.itemButtons1);
    LayoutRipple localLayoutRipple2 = (LayoutRipple)findViewById(R.id.itemButtons2);
    LayoutRipple localLayoutRipple3 = (LayoutRipple)findViewById(R.id.itemButtons3);
    LayoutRipple localLayoutRipple4 = (LayoutRipple)findViewById(R.id.itemButtons4);
    LayoutRipple localLayoutRipple5 = (LayoutRipple)findViewById(R.id.itemButtons5);
    LayoutRipple localLayoutRipple6 = (LayoutRipple)findViewById(R.id.itemButtons6);
    LayoutRipple localLayoutRipple7 = (LayoutRipple)findViewById(R.id.itemButtons7);
    LayoutRipple localLayoutRipple8 = (LayoutRipple)findViewById(R.id.itemButtons8);
    LayoutRipple localLayoutRipple9 = (LayoutRipple)findViewById(R.id.itemButtons9);
    LayoutRipple localLayoutRipple10 = (LayoutRipple)findViewById(R.id.itemButtons10);
    LayoutRipple localLayoutRipple11 = (LayoutRipple)findViewById(R.id.itemButtons11);
    LayoutRipple localLayoutRipple12 = (LayoutRipple)findViewById(R.id.itemButtons12);
    LayoutRipple localLayoutRipple13 = (LayoutRipple)findViewById(R.id.itemButtons13);
    LayoutRipple localLayoutRipple14 = (LayoutRipple)findViewById(R.id.itemButtons14);
    LayoutRipple localLayoutRipple15 = (LayoutRipple)findViewById(R.id.itemButtons15);
    
    Toast.makeText(this, "Tap to select Theme", Toast.LENGTH_SHORT).show();
    
    applyRipple(localLayoutRipple1);
    applyRipple(localLayoutRipple2);
    applyRipple(localLayoutRipple3);
    applyRipple(localLayoutRipple4);
    applyRipple(localLayoutRipple5);
    applyRipple(localLayoutRipple6);
    applyRipple(localLayoutRipple7);
    applyRipple(localLayoutRipple8);
    applyRipple(localLayoutRipple9);
    applyRipple(localLayoutRipple10);
    applyRipple(localLayoutRipple11);
    applyRipple(localLayoutRipple12);
    applyRipple(localLayoutRipple13);
    applyRipple(localLayoutRipple14);
    applyRipple(localLayoutRipple15);
    
    localLayoutRipple1.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 1);
        localIntent.putExtra("from", "background");
        if (BitmapFactory.decodeFile(prefs.getString("save_path", null)) != null) {
          startActivity(localIntent);
        } else {
          Toast.makeText(getApplicationContext(), "Select Image From Gallery", Toast.LENGTH_SHORT).show();
        }
      }
    });
    localLayoutRipple2.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 2);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple3.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 3);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple4.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 4);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple5.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 5);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple6.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 6);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple7.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("from", "background");
        localIntent.putExtra("image_no", 7);
        startActivity(localIntent);
      }
    });
    localLayoutRipple8.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 8);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple9.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 9);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple10.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 10);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple11.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 11);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple12.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 12);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple13.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 13);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple14.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 14);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    localLayoutRipple15.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 15);
        localIntent.putExtra("from", "background");
        startActivity(localIntent);
      }
    });
    galleryButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      @TargetApi(23)
      public void onClick(View paramAnonymousView)
      {
        if (Build.VERSION.SDK_INT >= 23)
        {
          if (android.support.v4.app.a.a(Background_Activity.this, "android.permission.READ_EXTERNAL_STORAGE") != 0)
          {
            if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))
            {
              android.support.v7.a.c.a dialogBuilder = new android.support.v7.a.c.a(Background_Activity.this);
              dialogBuilder.a("Access Storage");
              dialogBuilder.a(false);
              dialogBuilder.b("We need to access your storage to plan a schedule for you.");
              dialogBuilder.a("SETTINGS", new DialogInterface.OnClickListener()
              {
                @Override
                public void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int)
                {
                  paramAnonymous2DialogInterface.dismiss();
                  Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                  
                  localIntent.addFlags(268435456);
                  startActivity(localIntent);
                }
              });
              dialogBuilder.c();
            }
            else
            {
              android.support.v4.app.a.a(Background_Activity.this, new String[] { "android.permission.READ_EXTERNAL_STORAGE" }, 100);
            }
          }
          else
          {
            Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(localIntent, pickImageRequestCode);
          }
        }
        else
        {
          Intent localIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
          
          startActivityForResult(localIntent, pickImageRequestCode);
        }
      }
    });
  }
  
  @Override
  @TargetApi(23)
  public void onRequestPermissionsResult(int paramInt, String[] paramArrayOfString, int[] paramArrayOfInt)
  {
    super.onRequestPermissionsResult(paramInt, paramArrayOfString, paramArrayOfInt);
    if ((paramInt == 100) && (paramArrayOfInt.length > 0) && (paramArrayOfInt[0] != 0)) {
      Toast.makeText(this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
    }
  }
}
