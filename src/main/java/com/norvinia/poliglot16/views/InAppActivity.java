/*
 * Offers the full version. After painting the action bar and inflating its layout, it attaches a
 * listener to btnGetFullVersion that passes a fixed full-version package name to
 * CommonHelper.goToPlayMarket. onClickEmailDeveloper is a public View handler that hands this
 * activity to CommonHelper.sendEmail.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.CommonHelper;

public class InAppActivity extends Activity{

	private Button btnActivateFullVersion;
	private TextView labelActivateFullVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// No ThemeHelper call comes before super.onCreate here, unlike ActivateActivity and
		// ListTrainingsActivity.
		ActionBar bar = getActionBar();
        bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886")));

		setContentView(R.layout.activity_inapp);


		btnActivateFullVersion   = (Button) findViewById(R.id.btnGetFullVersion);
		labelActivateFullVersion   = (TextView) findViewById(R.id.labelActivateFullVersion);

		View.OnClickListener oclBtnOk = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				goToFullVersion();
			}
		};
	    btnActivateFullVersion.setOnClickListener(oclBtnOk);



	}


	
	private void goToFullVersion (){

		CommonHelper.goToPlayMarket(this, "com.norvinia.poliglot16_enru_full");
	}
        public void onClickEmailDeveloper( View source) {

            CommonHelper.sendEmail(this);
        }

}
