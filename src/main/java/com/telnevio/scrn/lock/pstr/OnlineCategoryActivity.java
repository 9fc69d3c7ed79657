/*
 * Lists the online wallpapers of one category. onCreate maps the integer "pos" extra (0 to 6) to
 * one of seven category endpoints, checks connectivity with isOnline, and starts
 * FetchCategoryTask. The task shows a dialog that cannot be cancelled and POSTs to the endpoint on
 * a background thread. It turns the "image" string of each entry in the response's "actors" array
 * into a WallpaperItem in the wallpapers field. Back on the UI thread it closes the dialog and
 * either binds a WallpaperAdapter to the grid or shows an error toast. A tap on a cell hands that
 * item's file name to Set_wall.
 */
package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gc.materialdesign.widgets.ProgressDialog;
import com.telnevio.scrn.lock.pstr.wallpaper.WallpaperAdapter;
import com.telnevio.scrn.lock.pstr.wallpaper.WallpaperItem;

/**
 * Shows a grid of online wallpapers for the category passed in the "pos" extra. Tapping a cell
 * opens Set_wall with that item's file name.
 */
public class OnlineCategoryActivity extends Activity {

	GridView gridView;
	WallpaperAdapter wallpaperAdapter;
	/**
	 * Raw list of WallpaperItem objects. It is filled on the background thread and read on the UI
	 * thread only after onPostExecute has run.
	 */
	public ArrayList wallpapers;
	/**
	 * These three request objects are static, so every instance and task shares them, and each
	 * fetch overwrites them.
	 */
	static HttpPost postRequest;
	static HttpClient httpClient;
	static HttpResponse response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_category);

		gridView = (GridView) findViewById(R.id.gridView);
		// Load the wallpaper list of the chosen category
		switch (getIntent().getIntExtra("pos", 0)) {
		// pos 0 to 6 map in order to category1 to category7. Each case checks the network first,
		// so no task or dialog starts while offline.
		case 0:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category1.php");
			else
				showConnectionError();

			break;

		case 1:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category2.php");
			else
				showConnectionError();
			break;

		case 2:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category3.php");
			else
				showConnectionError();
			break;

		case 3:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category4.php");
			else
				showConnectionError();
			break;

		case 4:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category5.php");
			else
				showConnectionError();
			break;

		case 5:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category6.php");
			else
				showConnectionError();
			break;

		case 6:
			if (isOnline(this))
				new FetchCategoryTask()
						.execute("http://www.wallpaper-host.example/God%20Live%20Wallpapers/category7.php");
			else
				showConnectionError();
			break;

		default:
			// A pos outside 0 to 6 shows the same connection toast without any network check.
			showConnectionError();
		}

		// A cell can only be tapped once showResult has set the adapter. By then wallpapers is the
		// list that adapter was built from, so position indexes it directly.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(OnlineCategoryActivity.this,
						Set_wall.class);
				i.putExtra("from", "online");
				i.putExtra("path", ((WallpaperItem) wallpapers.get(position)).getFileName());
				startActivity(i);
			}
		});
	}

	private void showConnectionError() {
		Toast.makeText(this, "Please Check Your Internet Connection",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Connected or connecting on the mobile or the Wi-Fi network counts as online. Every other case
	 * returns false, as does a type the device lacks.
	 */
	public static boolean isOnline(Context con) {
		boolean connected = false;
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Example: mobile DISCONNECTED and Wi-Fi CONNECTED match the last term, so the method
		// returns true. If both types are missing, both states are UNKNOWN and connected stays
		// false.
		if (stateOf(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTED
				|| stateOf(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.CONNECTING
				|| stateOf(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTING
				|| stateOf(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.CONNECTED) {

			connected = true;
		} else if (stateOf(cm, ConnectivityManager.TYPE_MOBILE) == NetworkInfo.State.DISCONNECTED
				|| stateOf(cm, ConnectivityManager.TYPE_WIFI) == NetworkInfo.State.DISCONNECTED) {
			connected = false;
		}
		return connected;
	}

	/** A device without that network type, such as a Wi-Fi-only tablet, has no info for it. */
	private static NetworkInfo.State stateOf(ConnectivityManager cm, int type) {
		NetworkInfo info = cm.getNetworkInfo(type);
		// UNKNOWN matches none of the states tested in isOnline, so a missing type never counts as
		// connected or disconnected.
		return info == null ? NetworkInfo.State.UNKNOWN : info.getState();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.online_category, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public class FetchCategoryTask extends AsyncTask<String, Void, Boolean> {

		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Because it cannot be cancelled, the user cannot dismiss it mid-request; showResult
			// is the only place that closes it.
			progressDialog = new ProgressDialog(
					OnlineCategoryActivity.this, "Loading...");
			progressDialog.show();
			progressDialog.setCancelable(false);
		}

		@Override
		protected Boolean doInBackground(String... url) {

			try {
				// Only the first URL argument is used.
				postRequest = new HttpPost(url[0]);
				httpClient = new DefaultHttpClient();
				response = httpClient.execute(postRequest);
				int code = response.getStatusLine().getStatusCode();
				// Any status other than 200 skips parsing and reaches return false after the
				// finally block.
				if (code == HttpStatus.SC_OK) {
					String jsonString = EntityUtils
							.toString(response.getEntity());
					JSONObject object = new JSONObject(jsonString);
					JSONArray array = object.getJSONArray("actors");
					// A new list is made for each 200 response. A missing "actors" array or
					// "image" field throws JSONException, which is caught below, so the task
					// reports false.
					wallpapers = new ArrayList();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Log.e("OnlineCategory", jsonObject.getString("image"));
						WallpaperItem w = new WallpaperItem();
						w.setFileName(jsonObject.getString("image"));
						wallpapers.add(w);
					}
					return true;
				}

			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs on every exit from the try, including return true, and shuts down the
				// current client's connection manager.
				httpClient.getConnectionManager().shutdown();
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread, which is where the dialog, toast and grid may be touched.
			showResult(result);
		}

		protected void showResult(Boolean result) {
			progressDialog.cancel();

			// false means a non-200 status or a caught parse, I/O or JSON error. An empty "actors"
			// array still returns true and binds an empty grid.
			if (result == false) {
				Toast.makeText(OnlineCategoryActivity.this,
						"Unable to fetch data from server", Toast.LENGTH_LONG)
						.show();
			} else {
				wallpaperAdapter = new WallpaperAdapter(
						OnlineCategoryActivity.this, wallpapers);
				gridView.setAdapter(wallpaperAdapter);
			}

		}
	}
}
