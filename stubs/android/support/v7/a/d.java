package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's compat Activity (not served from Maven Central): the screens
 * that extend it run as plain platform Activities.
 */
public class d extends Activity {
}
