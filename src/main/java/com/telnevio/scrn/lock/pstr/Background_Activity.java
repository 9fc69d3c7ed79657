/*
 * Activity that offers fifteen theme tiles and a gallery-picked background image. The gallery
 * button checks read-storage permission on API 23 and later, then launches the image picker;
 * onActivityResult turns the result into a file path, decodes a scaled and EXIF-rotated bitmap,
 * saves it as a PNG, stores its path under "save_path" and shows it as the layout background.
 * onCreate restores that saved image. Each tile tap first advances the static counters in
 * AdCounter, which now and then load an interstitial or, once interstitialLimit interstitials have
 * been counted, hand off to AdPresenter, and then opens Set_wall with the tile's number and "from"
 * set to "background".
 */
package com.telnevio.scrn.lock.pstr;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
  /**
   * Request code shared by startActivityForResult and the check in onActivityResult.
   */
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
    // Posted so that it runs after layout, when the first child has its real position and size.
    layoutRipple.post(new Runnable()
    {
      @Override
      public void run()
      {
        View childView = layoutRipple.getChildAt(0);
        // Ripple origin is the first child's centre, e.g. a child at x 10 with width 100 gives x
        // 60.
        layoutRipple.setxRippleOrigin(ViewHelper.getX(childView) + childView.getWidth() / 2);
        layoutRipple.setyRippleOrigin(ViewHelper.getY(childView) + childView.getHeight() / 2);
        layoutRipple.setRippleColor(Color.parseColor("#f5600e"));
        layoutRipple.setRippleSpeed(30);
      }
    });
  }
  
  private void scanFile(File file)
  {
    // Registers the saved file with the media scanner so that gallery apps can list it; the
    // completion callback does nothing.
    MediaScannerConnection.scanFile(context, new String[] { file.toString() }, null, new MediaScannerConnection.OnScanCompletedListener()
    {
      @Override
      public void onScanCompleted(String path, Uri uri) {}
    });
  }
  
  private void showInterstitialAd()
  {
    // Fires when the count reaches clickIntervalMax or equals a value freshly drawn from the
    // interval on this call. Because the count resets at the maximum, a trigger comes no later
    // than the maximum-th counted click, provided the count starts at or below it.
    AdCounter.clickCount += 1;
    if ((AdCounter.clickCount == AdCounter.clickIntervalMax) || (AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)))
    {
      AdCounter.clickCount = 0;
      AdCounter.interstitialCount += 1;
      // A new ad object is built and loaded on each trigger.
      interstitialAd = new com.google.android.gms.ads.h(this);
      interstitialAd.a(getResources().getString(R.string.admob_intersitials));
      interstitialAd.a(new c_2.a().a());
      // The ad is shown from the listener's no-argument callback, and only when the ad's a() check
      // returns true; the error callback just defers to the listener's superclass.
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
        public void a(int error)
        {
          super.a(error);
        }
      });
    }
  }
  
  Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight)
  {
    // First pass reads only the image bounds, so the full image is not allocated just to size it.
    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, options);
    // The larger ratio becomes the sample size. For a 4000x3000 file and a 700x1000 target, the
    // width ratio is ceil(5.71) = 6 and the height ratio is 3, so the sample size is 6. When
    // neither ratio exceeds 1, the image is decoded at full size.
    int heightRatio = (int)Math.ceil((float)options.outHeight / reqHeight);
    int widthRatio = (int)Math.ceil((float)options.outWidth / reqWidth);
    if ((heightRatio > 1) || (widthRatio > 1)) {
      if (heightRatio > widthRatio) {
        options.inSampleSize = heightRatio;
      } else {
        options.inSampleSize = widthRatio;
      }
    }
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(path, options);
    // A failed decode returns null, and callers stop on that.
    if (bitmap == null) {
      return null;
    }
    try
    {
      ExifInterface exif = new ExifInterface(path);
      int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
      Log.d("EXIF", "Exif: " + orientation);
      Matrix matrix = new Matrix();
      // Orientations other than these three leave the matrix as identity, and an unrotated copy is
      // still made below.
      if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
        matrix.postRotate(90.0F);
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
        matrix.postRotate(180.0F);
      } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
        matrix.postRotate(270.0F);
      }
      bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return bitmap;
  }
  
  public void saveBitmap(Context context, Bitmap bitmap)
  {
    // Must be set before scanFile below, which reads this field.
    this.context = context;
    File storage = Environment.getExternalStorageDirectory();
    File folder = new File(storage.getAbsolutePath() + "/Screen Lock/");
    folder.mkdirs();
    // Fixed file name, so each newly picked image overwrites the previous one.
    File imageFile = new File(folder, "myimage.png");
    try (OutputStream out = new FileOutputStream(imageFile))
    {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      out.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      // On a failed write the stored path stays unchanged and the placeholder stays as it was.
      return;
    }
    SharedPreferences.Editor editor = prefs.edit();
    editor.putString("save_path", imageFile.getAbsolutePath());
    // Written synchronously, so onCreate and the first tile see the new path immediately.
    editor.commit();
    scanFile(imageFile);
    // Hides the placeholder now that an image exists.
    invisibleImage.setVisibility(View.INVISIBLE);
  }
  
  // Once the interstitial limit is reached, the next threshold hands off to AdPresenter instead.
  public void checkAdCounter()
  {
    // This is an equality test, so any other interstitial count, including one above the limit,
    // takes the interstitial path.
    if (AdCounter.interstitialCount == AdCounter.interstitialLimit)
    {
      AdCounter.clickCount += 1;
      if ((AdCounter.clickCount == AdCounter.clickIntervalMax) || (AdCounter.clickCount == AdCounter.randomInRange(AdCounter.clickIntervalMin, AdCounter.clickIntervalMax)))
      {
        AdCounter.clickCount = 0;
        // Resets the interstitial count, which starts a new cycle of interstitials before the next
        // hand-off.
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
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    if ((requestCode == pickImageRequestCode) && (resultCode == RESULT_OK) && (data != null))
    {
      Uri uri = data.getData();
      // The "_data" column gives the picked image's file path, which the file-based decoding below
      // needs.
      String[] projection = { "_data" };
      Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
      if (cursor == null) {
        return;
      }
      int column = cursor.getColumnIndex(projection[0]);
      // The path is null when the cursor has no row or lacks the column.
      String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
      cursor.close();
      Bitmap bitmap = decodeSampledBitmap(path, 700, 1000);
      if (bitmap == null) {
        return;
      }
      saveBitmap(getApplicationContext(), bitmap);
      // The background is decoded again from the source path, not taken from the saved PNG.
      BitmapDrawable drawable = new BitmapDrawable(decodeSampledBitmap(path, 700, 1000));
      imageLayout.setBackgroundDrawable(drawable);
    }
  }
  
  @Override
  public void onBackPressed()
  {
    super.onBackPressed();
    // Slide animation in the direction opposite to the one used on entry in onCreate.
    overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_background);
    
    overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    // Same preferences file that BootCompleteReceiver reads.
    prefs = getSharedPreferences("SettingPreference", Context.MODE_PRIVATE);
    galleryButton = ((ImageView)findViewById(R.id.open_gallery));
    invisibleImage = ((ImageView)findViewById(R.id.g_invisible));
    // Restores the previously saved image; if nothing was saved or the file does not decode, the
    // placeholder stays visible.
    Bitmap savedBitmap = BitmapFactory.decodeFile(prefs.getString("save_path", null));
    imageLayout = ((LinearLayout)findViewById(R.id.g_image));
    if (savedBitmap != null)
    {
      invisibleImage.setVisibility(View.GONE);
      BitmapDrawable drawable = new BitmapDrawable(savedBitmap);
      imageLayout.setBackgroundDrawable(drawable);
    }
    else
    {
      invisibleImage.setVisibility(View.VISIBLE);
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
      public void onClick(View view)
      {
        // Each tile advances the ad counters before anything else, so tile 1 counts a tap even
        // when it refuses to navigate.
        checkAdCounter();
        Intent localIntent = new Intent(getApplicationContext(), Set_wall.class);
        localIntent.putExtra("image_no", 1);
        localIntent.putExtra("from", "background");
        // Only tile 1 requires a decodable saved image before opening Set_wall; the other tiles
        // always navigate.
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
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
      public void onClick(View view)
      {
        // Below API 23 the storage permission is granted at install time, so the picker opens
        // directly.
        if (Build.VERSION.SDK_INT >= 23)
        {
          if (android.support.v4.app.a.a(Background_Activity.this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED)
          {
            // When the system advises a rationale, a dialog offers a button that opens this app's
            // details page in system settings, where the user can grant access.
            if (shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))
            {
              android.support.v7.a.c.a dialogBuilder = new android.support.v7.a.c.a(Background_Activity.this);
              dialogBuilder.a("Access Storage");
              dialogBuilder.a(false);
              dialogBuilder.b("We need to access your storage to plan a schedule for you.");
              dialogBuilder.a("SETTINGS", new DialogInterface.OnClickListener()
              {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                  dialog.dismiss();
                  Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", getPackageName(), null));
                  
                  localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  startActivity(localIntent);
                }
              });
              dialogBuilder.c();
            }
            else
            {
              // Request code 100 is matched in onRequestPermissionsResult; after a grant the
              // picker opens only on the next tap.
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
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a denial reacts; an empty result array, which comes from a cancelled request, shows
    // nothing.
    if ((requestCode == 100) && (grantResults.length > 0) && (grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
      Toast.makeText(this, "No permission to read external storage.", Toast.LENGTH_SHORT).show();
    }
  }
}
