package com.telnevio.scrn.lock.pstr;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MoreApps extends Activity implements View.OnClickListener{

	TextView exitMessage;

	GridView gridView;
	ProgressBar progressBar;
	ImageView noButton, yesButton;
	public AppGridAdapter gridAdapter;

	/*	Called when the activity is first created	*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreapps);

		// Initialise texview, button and imageview
		exitMessage = (TextView) this.findViewById(R.id.tv_exitmsg);		
		gridView = (GridView) this.findViewById(R.id.ss_gridview);		
		progressBar = (ProgressBar)this.findViewById(R.id.ss_progress);

		noButton = (ImageView) this.findViewById(R.id.iv_no);
		yesButton = (ImageView) this.findViewById(R.id.iv_yes);
		noButton.setOnClickListener(this);
		yesButton.setOnClickListener(this);

		/*	Start the custom grid adapter for More Apps icon in gridview and set it in gridview	*/
		if (AppData.status!=1){
			try{
				// With an empty list the grid stays empty and the progress bar keeps showing.
				if(StartApps.appList.size()!=0){ // Fill in the gridview only if StartApps has loaded any apps.
				progressBar.setVisibility(View.INVISIBLE);
				// The adapter gets the same appLinks list that the click handler indexes, so each
				// grid position matches its link.
				gridAdapter=new AppGridAdapter(MoreApps.this, AppData.appLinks, AppData.appIcons);
				gridView.setAdapter(gridAdapter);
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		/*	Set item click listener on all gridview so if any body click on any of the gridview item it will go to that link to download apps	*/
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id){
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(AppData.appLinks.get(position)));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/*	Override method of View.onclicklistener	*/
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_no){
			// "No" returns to StartApps. "Yes" only closes this screen.
			Intent intent = new Intent(getApplicationContext(), StartApps.class);
			startActivity(intent);
			finish();
		}
		if(v.getId()==R.id.iv_yes){
			finish();
		}

	}
}
