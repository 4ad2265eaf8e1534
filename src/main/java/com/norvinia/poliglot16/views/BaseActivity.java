/*
 * Gives its subclasses a shared options menu: settings, a review prompt, an email to the
 * developer, a light/dark theme switch on every screen except TrainingActivity, and two debug
 * toggles shown only when the debugMode preference is true. onOptionsItemSelected dispatches on
 * the numeric ids assigned in onCreateOptionsMenu, so both methods must keep the same ids. The
 * review dialog's buttons go through a listener field that either passes this package to the store
 * helper or dismisses the dialog.
 */
package com.norvinia.poliglot16.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.helpers.CommonHelper;
import com.norvinia.poliglot16.helpers.ThemeHelper;

public class BaseActivity extends Activity {

	/**
	 * Здесь определено дополнительное меню  
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {


		ThemeHelper.onActivityCreateSetTheme(this);
		super.onCreateOptionsMenu(menu);

		// Ids 1 to 6 are the contract with onOptionsItemSelected. Group and order are all 0, so
		// items appear in the order they are added.
		menu.add(0,1,0, getString(R.string.ustanovki)).setIcon(android.R.drawable.ic_menu_preferences); //показывает настройки
		menu.add(0,2, 0, getString(R.string.napisat_otzyv)).setIcon(R.drawable.ic_menu_emoticons); //показывает сообщение с просьбой написать отзыв
		menu.add(0,3, 0, getString(R.string.pismo_razrabotchiku)).setIcon(android.R.drawable.ic_menu_agenda); //письмо разработчику

		// getClass gives the runtime class, so the theme item is left out only when the concrete
		// activity is exactly TrainingActivity, not a subclass of it.
		if ( !this.getClass().equals( TrainingActivity.class )){

			// The label names the theme the user would switch to, which is the opposite of the
			// current one.
			if (ThemeHelper.isDarkCurrentTheme()){
				menu.add(0,4,0, MyFunctions.getStringById(R.string.light_theme)).setIcon(android.R.drawable.ic_menu_compass);
			} else
				menu.add(0,4,0, MyFunctions.getStringById(R.string.dark_theme)).setIcon(android.R.drawable.ic_menu_compass);

		}


		if (MyFunctions.getFromPrefBoolean("debugMode")) {
			menu.add(0, 5, 0, "Открыть уроки").setIcon(android.R.drawable.ic_menu_view); // открыть все уроки
			menu.add(0, 6, 0, "Открыть тренировки").setIcon(android.R.drawable.ic_menu_view); // открыть все тренировки
		}

		return super.onCreateOptionsMenu(menu);
	}




	private DialogInterface.OnClickListener dialogClickListener_review = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					goToPlaymarket ();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	};
	DialogInterface.OnClickListener dialogClickListener_offer = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					sendEmail ();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();
					break;
			}
		}
	};




	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Stays true for the handled ids 1 to 6. Any other id falls through to the framework's
		// default handling.
		boolean res = true;
		Intent i =null;
		switch (item.getItemId()) {

			case 1:
				i=  new Intent(this, PrefActivity.class);
				startActivity(i);
				break;

			case 2: 
				AlertDialog.Builder dlgBuilder_review = new AlertDialog.Builder(this);
				dlgBuilder_review.setMessage(R.string.napishite_otzyv)
						.setPositiveButton(R.string.napisat_otzyv, dialogClickListener_review)
						.setNegativeButton(R.string.otmena, dialogClickListener_review);
				AlertDialog alertDialog = dlgBuilder_review.show();

				// The message view is looked up after show(), because the dialog's views are only
				// created when it is shown. The text is then centred.
				TextView messageText = (TextView)alertDialog.findViewById(android.R.id.message);
				messageText.setGravity(Gravity.CENTER);

				break;
			case 3: 
				CommonHelper.sendEmail(this);
				break;
			case 4: {
					if (ThemeHelper.isDarkCurrentTheme())
						ThemeHelper.changeToTheme(this, ThemeHelper.LIGHT_THEME);
					else
						ThemeHelper.changeToTheme(this, ThemeHelper.DARK_THEME);
					break;
			}
			case 5:

				// Each pick flips the stored debugLessons flag. Id 6 flips debugTrainings in the
				// same way.
				MyFunctions.saveToPrefBoolean("debugLessons",  !MyFunctions.getFromPrefBoolean("debugLessons")?true:false   );   // переключаем

				break;

			case 6:

				MyFunctions.saveToPrefBoolean("debugTrainings", !MyFunctions.getFromPrefBoolean("debugTrainings")?true:false);   // переключаем
				break;

			default:
				res = super.onOptionsItemSelected(item);
				break;
		}
			
		return res;
	}
 

	
	private void goToPlaymarket (){
		CommonHelper.goToPlayMarket(this, getPackageName());
	}
	
	private void sendEmail (){
		CommonHelper.sendEmail(this  );
	}

}
