/*
 * Builds the unlock screen. It applies the stored theme, paints the action bar, goes fullscreen,
 * locks phones to portrait and provides two click handlers. For the SpEn language type it swaps
 * the lite label to the review text and hides the full-version button, label and logo, so only the
 * review route is left. The review handler passes this package name to CommonHelper.goToPlayMarket
 * and saves review_unlock as true in preferences.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.CommonHelper;
import com.norvinia.poliglot16.helpers.ThemeHelper;

public class ActivateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The theme is set before super.onCreate and setContentView so the inflated views are
		// built with it.
		ThemeHelper.onActivityCreateSetTheme(this);
		super.onCreate(savedInstanceState);

		ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886")));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_activate);
		
		if (!MyFunctions.isTablet(AppController.getAppContext())){
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // на телефонах только портретная ориентация
		}
		setTitle(getString(R.string.title_activate));
		TextView tvLabelLite  = (TextView) findViewById(R.id.tvLabelLite);
		TextView tvLabelFull  = (TextView) findViewById(R.id.tvLabelFull);
		Button btnGetFullVersion   = (Button) findViewById(R.id.btnGetFullVersion);
		ImageView imageLogoActivate  = (ImageView) findViewById(R.id.imageLogoActivate);
		
		// The comparison ignores case, so spen or SPEN also hide the full-version controls.
		if (MyFunctions.getTypeLanguage().equalsIgnoreCase("SpEn")){
			tvLabelLite.setText(getString(R.string.aktivirovat_cherez_otzyv));
			btnGetFullVersion.setVisibility(View.INVISIBLE);
			tvLabelFull.setVisibility(View.INVISIBLE);
			imageLogoActivate.setVisibility(View.INVISIBLE);

		}
				
	}
	
	public void onClickWriteReview(View v) {
		CommonHelper.goToPlayMarket(this, getPackageName());
		MyFunctions.saveToPrefBoolean("review_unlock",true);

	}

	public void onClickGetFullVersion(View v) {
		CommonHelper.goToPlayMarket(this, MyFunctions.getFullVersionLink());
	}

}
