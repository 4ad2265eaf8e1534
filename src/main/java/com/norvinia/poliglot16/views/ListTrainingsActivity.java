/*
 * Lists the trainings of one lesson, whose number comes from the num_lesson extra (default 1).
 * onResume rebuilds the list each time: a header, a summary entry that opens RulesActivity, a
 * second header, then one entry per training from getListTrainingsForMenu. Clicks map list
 * positions back to that layout, block locked or unpaid trainings, and pass the Lesson to
 * RulesActivity or TrainingActivity with its level set. The reset dialog clears every level's
 * statistics, and pressing its negative button more than three times switches on both debug flags.
 */
package com.norvinia.poliglot16.views;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.helpers.ThemeHelper;
import com.norvinia.poliglot16.item.EntryAdapter;
import com.norvinia.poliglot16.item.EntryItem;
import com.norvinia.poliglot16.item.Item;
import com.norvinia.poliglot16.item.SectionItem;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;

/**
 * Список тренировок 
 * */
public class ListTrainingsActivity extends BaseActivity {
	/**
	 * Defaults to 1 until onCreate reads the extra. onResume pushes it back into objLesson each
	 * time the screen returns.
	 */
	private int currentNumLesson = 1;
	
	private Lesson objLesson;
	/**
	 * Holds one access value per training. Index i matches list position i+3, because three fixed
	 * rows come first.
	 */
	private Integer[] arAccess;
	/**
	 * Counts negative answers in the reset dialog. It is reset to 0 on resume and on each list
	 * click.
	 */
	private int countForDebugMode= 0;

    private ArrayList<Item> items = new ArrayList<Item>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		

		ThemeHelper.onActivityCreateSetTheme(this);
		super.onCreate(savedInstanceState);
		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886")));

		setContentView(R.layout.activity_list_trainings);
	
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		if (!MyFunctions.isTablet(AppController.getAppContext())){
			setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // на телефонах только портретная ориентация
		}
		objLesson =  new Lesson();
    	currentNumLesson = getIntent().getIntExtra("num_lesson", 1); 
    	setTitle(getString(R.string.training_lesson) + " " +currentNumLesson );
	}
	
	@Override
	protected void onResume() {

		// The lesson number is set again before reloading, so the training data comes from the
		// lesson this screen was opened for.
		objLesson.setCurrentNumLesson(currentNumLesson); // отсановились на той теме с которой начинали
    	
		loadListTraining();
		countForDebugMode= 0;
		super.onResume();
		YandexMetrica.onResumeActivity(this);
	}
	
    @Override
    protected void onPause() {
        YandexMetrica.onPauseActivity(this);
        super.onPause();
    }
	
	
	private void loadListTraining(){
		ArrayList<Object> arForList   = objLesson.getListTrainingsForMenu();
	  	final ListView lvTrainings = (ListView) findViewById(R.id.lvTrainings);
    	// The adapter is detached and items is cleared, so a reload such as the one after
    	// resetLesson starts from an empty list instead of appending to it.
    	lvTrainings.setAdapter(null);
		items.clear();

        //Add Section item
        items.add(new SectionItem( getString(R.string.gram_spravka)));
        items.add(new EntryItem( getString(R.string.konspekt), getString(R.string.gram_spravka), -1  ));
        //add Section item
        items.add(new SectionItem( getString(R.string.trainings_by_tema)));



    	// Elements 0, 1 and 2 must be a String[], a String[] and an Integer[]. The descriptions
    	// and access arrays must be at least as long as the names array, or the casts or the loop
    	// throw.
    	String arName[] = (String[])arForList.get(0);
    	String arDesc[] = (String[])arForList.get(1);
    	arAccess = (Integer[])arForList.get(2);
		
		for (int i=0; i<arName.length; i++) {

			items.add(new EntryItem(arName[i],arDesc[i], arAccess[i]));
		}

		EntryAdapter adapter = new EntryAdapter(this, items);

		lvTrainings.setAdapter(adapter);
		 
    

		lvTrainings.setOnItemClickListener(new AdapterView.OnItemClickListener() {
  
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.w("pos","list  pos="+position    );
				// Positions 0 and 2 are section headers, so clicks on them are ignored.
				if(items.get(position).isSection())  return;  // Если заголовок типа тренировки



                // This check applies only outside the full build, for the enru language type and
                // lessons after the first. Unless the full version was bought or debugTrainings is
                // on, any entry click there opens InAppActivity instead.
                if (!MyFunctions.isFull() && MyFunctions.getTypeLanguage().equalsIgnoreCase("enru") && currentNumLesson> 1) // если  это ограниченная версия
				{
					if ( !MyFunctions.isPurchasedFullVersion()  && !MyFunctions.getFromPrefBoolean("debugTrainings"))  {   // в отладочном режиме доступ к тренировкам открыт
						Intent intent = new Intent(ListTrainingsActivity.this , InAppActivity.class);
						startActivity(intent);
					}
					else{
						countForDebugMode =0;
						// Position 1 is the summary row. Level 1 is set on objLesson before it is
						// put into the intent.
						if (position==1) { // таблицы
							Intent intent = new Intent(ListTrainingsActivity.this , RulesActivity.class);
							objLesson.setCurrentNumLevel(1);
							intent.putExtra("obj_lesson", objLesson);
							startActivity(intent);

							
						}
						else
						if (position>2) { // сами тренировки
							// Example: position 3 reads arAccess[0], the first training. An access
							// value of 0 blocks it with a toast unless debugTrainings is set.
							if (arAccess[position-3]==0 && !MyFunctions.getFromPrefBoolean("debugTrainings")) // если отладочный режим  - то все открыто
							{// урок недоступен		
								Toast.makeText(AppController.getAppContext(), R.string.vipolnite_predidush_tren, Toast.LENGTH_SHORT).show();
							}
							else {  //тренировка доступна, открываем ее на выполнение
								goToTraining( position);
					  
							}
						}	
						
					}		
				}
				else {
					countForDebugMode =0;
					if (position==1) { // таблицы
						Intent intent = new Intent(ListTrainingsActivity.this , RulesActivity.class);
						objLesson.setCurrentNumLevel(1);  
						intent.putExtra("obj_lesson", objLesson);
						startActivity(intent);

						
					}
					else
					if (position>2) { // сами тренировки
						if (arAccess[position-3]==0 && !MyFunctions.getFromPrefBoolean("debugTrainings")) // если отладочный режим  - все открыто
						{// урок недоступен		
							Toast.makeText(AppController.getAppContext(), R.string.vipolnite_predidush_tren, Toast.LENGTH_SHORT).show();
						}
						else {  //тренировка доступна, открываем ее на выполнение
							goToTraining( position);
				  
						}
					}	
					
				}
			}
	    });
          
	}
	
	private void goToTraining( int position ){
		Log.w("pos","pos="+position);
		Intent intent = new Intent(this , TrainingActivity.class);
		// A list position maps to level position-2, so position 3 (the first training) becomes
		// level 1 and position 4 becomes level 2.
		objLesson.setCurrentNumLevel(position-2  ); 
		intent.putExtra("obj_lesson", objLesson);
		startActivity(intent);
  
	}
		
	/**
	 * Кнопка сброса статистики в уроке
	 */
	public void onClickResetStatistic (View v){
		
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(this);
		dlgBuilder.setMessage(R.string.sbrosit_statistiku)
		  .setPositiveButton(R.string.da, dialogClickListener)
		  .setNegativeButton(R.string.net, dialogClickListener).show();

		
		
	}
	
	private DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
	    @Override
	    public void onClick(DialogInterface dialog, int which) {
	        switch (which){
	        case DialogInterface.BUTTON_POSITIVE:
	        	resetLesson ();	
	            break;

	        case DialogInterface.BUTTON_NEGATIVE:
	        	// Each No answer counts up. On the fourth within one visit, and on every one after
	        	// it, both debug flags are saved as true and a toast is shown.
	        	countForDebugMode ++;
				if (countForDebugMode > 3){
					MyFunctions.saveToPrefBoolean("debugTrainings", true);   // включаем режим отладки - открываем все тренировки
					MyFunctions.saveToPrefBoolean("debugLessons", true);   // включаем режим отладки - открываем все уроки
					Toast.makeText(AppController.getAppContext(), "Уроки открыты", Toast.LENGTH_SHORT).show();
				}
 	            dialog.dismiss();
	            break;
	        }
	    }
	};
	
	private void resetLesson (){

		// The max level is set to 1 first. Then each level from 1 to countLevels is selected in
		// turn so the setters below clear that level's statistics, status and sentence position.
		// The list is rebuilt afterwards to show the reset access values.
		objLesson.setCurrentMaxLevel(1);// обнуляем максимальный доступный уровень
		for (int i = 1;i<= objLesson.countLevels; i++){
			objLesson.setCurrentNumLevel(i); // номер таблицы
			objLesson.setCurrentBestSeria(0); // лучшая серия в уроке
			objLesson.setCurrentRightAnswers(0);	 
			objLesson.setCurrentWrongAnswers(0);
			objLesson.setCurrentScore(0);
			objLesson.setCurrentTrainingStatus(0);//обнулили статунс тренировки
			objLesson.setCurrentNumSentence(0);  // устанавливаем текущее предложение в тренировке
		}
		// Обновляем список тренировок
		loadListTraining();
		Toast.makeText(AppController.getAppContext(), R.string.stat_sbroshena, Toast.LENGTH_SHORT).show();
	}
	
	
}
