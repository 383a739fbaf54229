/*
 * Android entry activity that builds a full-screen window holding the libGDX game view and a
 * banner ad view in one RelativeLayout, and implements showAds so the game can toggle that banner.
 * Visibility changes go through a Handler created while the activity is constructed, so showAds
 * may be called from any thread while the view is changed only on that Handler's looper. The
 * banner loads its ad at start-up but begins hidden.
 */
package com.brabenix.game.squar_numb;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

	/**
	 * Values for Message.what, read by handler to pick the banner's visibility.
	 */
	private final int SHOW_ADS = 1;
	private final int HIDE_ADS = 0;
	protected AdView adView;
	/**
	 * Created during activity construction, so it binds to that thread's looper and handleMessage
	 * runs there; any other what value is ignored.
	 */
	protected Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case SHOW_ADS:
				{
					adView.setVisibility(View.VISIBLE);
					break;
				}
				case HIDE_ADS:
				{
					// GONE rather than INVISIBLE takes the banner out of layout so it occupies no
					// space.
					adView.setVisibility(View.GONE);
					break;
				}
			}
		}
	};


	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Initialises the mobile ads SDK before the AdView below is built and loaded.
		MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		RelativeLayout layout = new RelativeLayout(this);
		// Window features must be requested before content is set, which happens later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// Gives the game a reference to this activity; the returned view is the libGDX render
		// surface.
		View gameView = initializeForView(new SquarNumbGame(this), cfg);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		// The ad request runs now even though the banner is hidden below; showAds only changes
		// visibility and never reloads.
		adView.loadAd(adRequest);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Game view pinned to the top and banner to the bottom; the banner is added second, so it
		// draws over the game view where they overlap.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		layout.addView(gameView, params);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(adView, params1);
		setContentView(layout);
		setContentView(layout);
		// Queued as a message, so the banner is hidden once the handler runs after onCreate
		// returns.
		showAds(false);

	}
	@Override
	public void showAds(boolean show)
	{
		// Posts a message instead of touching adView directly, so the change is applied on the
		// handler's thread whatever thread calls this.
		handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
	}
}
