/*
 * Shows an about screen driven by the type_window intent extra, which defaults to 0 when absent.
 * Only type 0 is handled: onCreate fills in the greeting text, button label, title and launcher
 * icon, and onClickVideo starts a view intent. Any other value leaves the layout's own contents in
 * place, and the button then does nothing.
 */
package com.norvinia.poliglot16.views;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvinia.poliglot16.R;

public class IntroActivity extends Activity {

	/**
	 * Kept in a field because onClickVideo reads it after onCreate has finished.
	 */
	int type_window;

	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);   

		TextView textWindow = (TextView) findViewById(R.id.textWindow);
		Button buttonWindow = (Button) findViewById(R.id.buttonGoToYoutube);
		ImageView imageWindow = (ImageView) findViewById(R.id.imageLogo);
		
		type_window = getIntent().getIntExtra("type_window", 0);
		if (type_window == 0) {		

			textWindow.setText("KB приветствует пользователей данного приложения" );     //Приветствие
			buttonWindow.setText("Смотреть на YouTube" );

			setTitle ("О приложении");
			imageWindow.setImageResource(R.drawable.ic_launcher);

		}

    }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	} 


	
	public void onClickVideo( View v){
		
		if (type_window == 0)     startActivity(new Intent(Intent.ACTION_VIEW , Uri.parse("") ));    // перейти на сайт
		
		
	}
	

	
}
