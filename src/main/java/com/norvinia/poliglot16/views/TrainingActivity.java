/*
 * Runs one training level of a lesson. The user builds the target-language version of a shown
 * sentence by tapping word buttons or by speaking, and each attempt is scored once it has enough
 * words. onCreate reads the Lesson from the intent. setSet then gets a TaskSentence from the
 * shared Grammar object, fillButtons spreads its words plus distractor words over nine buttons,
 * and checkAnswer compares the assembled text with the expected sentence. The Lesson's counters
 * (score, right and wrong answers, best streak, sentence number, level, status) are changed in
 * place and pushed back through its setters by saveStatistic. The help overlay, the answer window
 * and the word buttons switch each other's visibility, and the tap, swipe and Back handlers read
 * those visibilities to decide what to do.
 */
package com.norvinia.poliglot16.views;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvinia.poliglot16.AppController;
import com.norvinia.poliglot16.Constants;
import com.norvinia.poliglot16.DataPoliglot;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.R;
import com.norvinia.poliglot16.grammar.GeneratorSentences;
import com.norvinia.poliglot16.grammar.Grammar;
import com.norvinia.poliglot16.grammar.Lesson;
import com.norvinia.poliglot16.grammar.TaskSentence;
import com.norvinia.poliglot16.helpers.KSSetting;
import com.norvinia.poliglot16.helpers.ThemeHelper;
import com.yandex.metrica.YandexMetrica;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class TrainingActivity extends BaseActivity implements GestureDetector.OnGestureListener,
		TextToSpeech.OnInitListener {
	/**
	 * A fling counts as a swipe in onFling only when it travels more than SWIPE_THRESHOLD pixels
	 * horizontally and its horizontal speed is above this value, in pixels per second as
	 * MotionEvent reports it.
	 */
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	/**
	 * Request codes that onActivityResult switches on; RESULT_SPEECH is the one passed to
	 * startActivityForResult by onClickSpeechRecog.
	 */
	private static final int MY_DATA_CHECK_CODE = 0;
	private static final int RESULT_SPEECH = 1;
	private static final int SWIPE_THRESHOLD = 100;

	/**
	 * Created lazily in updatePreference, and only when sentence or word speech is enabled.
	 * speakIt uses it without a null check, so it is reached only from paths behind those
	 * preferences or the repeat button.
	 */
	private TextToSpeech tts;

	private Lesson objLesson;
	private GestureDetector gestureScanner;
	/**
	 * Scratch string reused by several methods for button text, truncated answers and help HTML;
	 * each method sets it before reading it, so no value carries over between calls.
	 */
	private String sTmpTraining = "";
	private LinearLayout layout_training;
	private ScrollView scrollView;
	private ImageButton btnCancel;
	private TextView tvHelp;
	private TextView tvHelpTask;
	private ImageButton btnRepeatSpeech;
	private Button btnSettings;
	private ImageView imageTensePosition;
	private ImageView imageTimeline;
	private ImageView imageResultAnswer;
	private FrameLayout layWindowAnswer;
	/**
	 * Task on screen. It is replaced only in setSet when the last answer was not wrong, so a retry
	 * after a wrong answer keeps the same task.
	 */
	private TaskSentence currentTaskSentence;
	private TextView tvInoSentence;
	private TextView tvRusSentence;
	/**
	 * Expected answer. fillButtons strips everything from " [" onward, and checkAnswer compares
	 * the user's text to it ignoring case.
	 */
	private String currentInoSentence;
	private Button buttonTmp;
	/**
	 * Outcome of the last judged attempt. onClickHideAnswerWindow passes its negation to setSet,
	 * so a wrong answer repeats the same sentence and a right one loads a new one.
	 */
	private boolean bAnswerIsRight;
	private TextView tvRightAnswer;
	private Grammar objGrammar;
	private Button buttonScore;
	private Button btnHelp;
	private RadioGroup radioGroupHelp;
	private RadioButton radioGrammar;
	private RadioButton radioTable;

	/**
	 * Stack of {button tag, word} pairs for tapped buttons, in tap order. cancelWord pops the top
	 * pair to restore that button. fillButtons reads its size to choose between the first nine
	 * answer words and the words after the ninth.
	 */
	private ArrayList<String[]> arButtonsHidden;
	/**
	 * Number of space-separated words in the expected answer. An attempt is judged as soon as the
	 * typed text reaches this many words.
	 */
	private int countInoWord = 0;
	/**
	 * Current run of consecutive right answers. It is reset on a wrong answer or a level change,
	 * and copied into the lesson's best streak whenever it exceeds it.
	 */
	private int countSeriaScore = 0;

	String[] arWordsMisk = { "to", "buy", "enter", "sun", "is", "their",
			"she", "they", "done", "hope" };
	String[] arMiskWordsLesson = { "to", "buy", "enter", "sun", "is", "their",
			"she", "they", "done", "hope" };

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so that the inflated views
		// use it.
		ThemeHelper.onActivityCreateSetTheme(this);
		super.onCreate(savedInstanceState);

		ActionBar bar = getActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#604886")));
		setContentView(R.layout.activity_training);
		// полноэкранный режим
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// ориентация экрана - портретная
		if (!MyFunctions.isTablet(AppController.getAppContext()))
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Taken from a static field on MyFunctions; setSet reloads it there if it is null.
		objGrammar = MyFunctions.objGrammar;
		tvInoSentence = (TextView) findViewById(R.id.tvInoSentence);
		tvRusSentence = (TextView) findViewById(R.id.tvRusSentence);
		tvRightAnswer = (TextView) findViewById(R.id.tvRightAnswer);
		imageTimeline = (ImageView) findViewById(R.id.imageTimeline);
		imageTensePosition = (ImageView) findViewById(R.id.imageTensePos);
		imageResultAnswer = (ImageView) findViewById(R.id.imageResultAnswer);
		layWindowAnswer = (FrameLayout) findViewById(R.id.layout_window_ans);
		btnRepeatSpeech = (ImageButton) findViewById(R.id.btnRepeatSpeech);
		layout_training = (LinearLayout) findViewById(R.id.layout_training);
		buttonScore = (Button) findViewById(R.id.btnStatistic);
		btnHelp = (Button) findViewById(R.id.btnHelp);
		btnSettings = (Button) findViewById(R.id.btnSettings);
		radioGrammar = (RadioButton) findViewById(R.id.radio_help_grammar);
		radioTable = (RadioButton) findViewById(R.id.radio_table);
		radioGroupHelp = (RadioGroup) findViewById(R.id.radioGroupHelp);

		arButtonsHidden = new ArrayList<String[]>();

		btnCancel = (ImageButton) findViewById(R.id.btnCancel);
		tvHelp = (TextView) findViewById(R.id.tvHelp);
		tvHelpTask = (TextView) findViewById(R.id.tvHelpTask);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		scrollView.smoothScrollTo(0, 0);

		tvHelp.setMovementMethod(new ScrollingMovementMethod());

		// свайпы
		gestureScanner = new GestureDetector(this);
		// Touches on the prompt go to the gesture detector. Returning true makes the prompt
		// consume them, so a fling started on it reaches onFling.
		tvRusSentence.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				gestureScanner.onTouchEvent(event);
				return true;
			}
		});

		// The lesson must be in the intent under "obj_lesson"; the title line below reads its
		// fields straight away.
		this.objLesson = (Lesson) getIntent().getSerializableExtra("obj_lesson");

		// заголовок
		this.setTitle(getString(R.string.urok) + " " + objLesson.currentNumLesson + "."
				+ objLesson.currentNumLevel);

		// logic
		setSet();
		// Runs after setSet, which may already have switched to intro mode. showScoreOnButton then
		// checks buttonScore's text and leaves the score hidden while the start label is shown.
		updatePreference();
		showScoreOnButton();

		// Records this lesson and level as the last ones opened.
		KSSetting.saveIntSetting(Constants.LAST_LESSON, objLesson.currentNumLesson);
		KSSetting.saveIntSetting(Constants.LAST_TRAINING, objLesson.currentNumLevel);
	}

	@Override
	protected void onResume() {
		// Runs on every resume so changes made in PrefActivity apply when the user comes back; a
		// TTS engine is created only if none exists yet.
		updatePreference();
		super.onResume();
		YandexMetrica.onResumeActivity(this);
	}

	@Override
	protected void onPause() {
		YandexMetrica.onPauseActivity(this);
		super.onPause();
	}

	/**
	 * Подгружает настройки
	 */
	private void updatePreference() {
		// The engine is created once, and only if sentence or word speech is on. The language
		// depends on the type code: "RuSp" gives Spanish, "EnRu" Russian, and anything else US
		// English. onInit sets the language again once the engine reports success.
		if ((MyFunctions.prefSpeechTTS() || MyFunctions.prefSpeechTTS_word())
				&& tts == null) {
			tts = new TextToSpeech(this, this);

			// при запуске языка русскоговорящие, ставим испанский
			if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")) {
				Locale locale = new Locale("es", "ES");
				tts.setLanguage(locale);
			} else {
				// для EnRu ставим русский, иначе английский
				if (MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
					Locale locale = new Locale("ru", "RU");
					tts.setLanguage(locale);
				} else
					tts.setLanguage(Locale.US);
			}
			// Rate and pitch below the normal 1.0 make speech a little slower and lower.
			tts.setSpeechRate((float) 0.9);
			tts.setPitch((float) 0.8);

			btnRepeatSpeech.setVisibility(View.VISIBLE);
		}
		// Repeat-button visibility follows sentence speech alone, overriding the VISIBLE set above
		// when only word speech is on.
		if (!MyFunctions.prefSpeechTTS())
			btnRepeatSpeech.setVisibility(View.INVISIBLE);
		else
			btnRepeatSpeech.setVisibility(View.VISIBLE);

		// Tense tip images are shown only when the visual-tip preference is on and the lesson uses
		// generated or listed sentences.
		if (!MyFunctions.prefVisualTip()
				|| (!objLesson.isGenerateSource && !objLesson.isSentencesSource)) {
			imageTensePosition.setVisibility(View.INVISIBLE);
			imageTimeline.setVisibility(View.INVISIBLE);
		} else {
			imageTensePosition.setVisibility(View.VISIBLE);
			imageTimeline.setVisibility(View.VISIBLE);
		}
	}

	private void setSet() {
		// Same as setSet(false): loads a fresh task.
		setSet(false);
	}

	/**
	 * расстановка нового предложения
	 */
	private void setSet(boolean wrongAnswer) {
		if (MyFunctions.isLite()) {
		}
		// The grammar unit and intro open with a start button only at the start of a level:
		// sentence number 0, score 0, and a max level other than 99, the value checkAnswer stores
		// once every level is done.
		if (objLesson.currentNumSentence == 0 && objLesson.currentScore == 0
				&& objLesson.currentMaxLevel!=99) {
			showGrammarUnit(objLesson.currentGrammarUnit,
					objLesson.currentIntroUnit, true, false);
		}
		tvInoSentence.setText("");

		imageResultAnswer.setImageResource(android.R.color.transparent);

		// When wrongAnswer is true the current task is kept for a retry; only the typed text,
		// result image and buttons are reset below.
		if (!wrongAnswer) {
			// A NullPointerException while building the task ends the activity through finish and
			// returns before any button is filled.
			try {
				if (objGrammar == null) {
					MyFunctions.loadGrammarObject();
					objGrammar = MyFunctions.objGrammar;
				}
				if (objLesson == null)
					this.objLesson = (Lesson) getIntent().getSerializableExtra(
							"obj_lesson");
				// The task comes from the grammar object based on the lesson. Its sentenseTo
				// becomes the expected answer and its fullSentenseFrom the prompt shown.
				currentTaskSentence = objGrammar.generateLessonNumber(objLesson);

				currentInoSentence = currentTaskSentence.sentenseTo;
				tvRusSentence.setText(currentTaskSentence.fullSentenseFrom);

				// Long prompts get a smaller font; for example, a 60-character prompt is drawn at
				// 18dip and a 40-character one at 21dip.
				if (currentTaskSentence.fullSentenseFrom.length() > 50)
					tvRusSentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				else
					tvRusSentence.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);

				// Provisional count; fillButtons recounts after removing any transcription.
				countInoWord = currentInoSentence.split(" ").length;
			} catch (NullPointerException e) {
				if (objLesson == null)
					System.out.println("NPE objLesson==null");
				if (objGrammar == null)
					System.out.println("NPE objGrammar==null");
				finish();
				return;
			}

			setVisualTip();
		}

		// An empty stack makes fillButtons treat this as a fresh sentence and lay out the first
		// page of answer words.
		arButtonsHidden.clear();

		fillButtons();
	}

	/**
	 * расстановка слов по кнопкам
	 */
	private void fillButtons() {
		// The layout has nine word buttons, btnWord_0 to btnWord_8, and every slot from iBegin to
		// iEnd that answer words leave free gets a distractor.
		int iBegin = 0, iEnd = 9;// количество кнопок, включая с учетом пустых

		// расстановка бессмысленных слов
		String[] arMiskWords = { "go", "the", "to", "they", "their", "us" };

		if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")) {
			String[] arMiskWordsSP = { "vosotras", "él", "come", "vive",
					"ella", "bebe" };
			arMiskWords = arMiskWordsSP;
		}
		if (MyFunctions.getTypeLanguage().equalsIgnoreCase("enru")) {
			String[] arMiskWordsRU = { "папа", "твой", "человек", "день",
					"ночь", "рука" };
			arMiskWords = arMiskWordsRU;
		}

		// The distractor pool holds the six built-in words for the language pair, then the
		// lesson's own words (for "enru" without "ты" and "вы"), then the plist words. Distractors
		// are taken from the end, so the last added are used first.
		ArrayList<String> arWordSetTmp = new ArrayList<String>();
		for (int i = 0; i < arMiskWords.length; i++)
			arWordSetTmp.add(arMiskWords[i]);

		// заполнение уроков
		for (int i = 0; i < objLesson.arMiskWordsLesson.size(); i++) {
			String sWord = objLesson.arMiskWordsLesson.get(i);
			if (MyFunctions.getTypeLanguage().equalsIgnoreCase("enru")
					&& (sWord.equalsIgnoreCase("ты") || sWord
							.equalsIgnoreCase("вы")))
				continue;
			arWordSetTmp.add(sWord);
		}

		// заполнение из plist

		for (int i = 0; i < objLesson.arMiskWordsFromPlist.size(); i++)
			arWordSetTmp.add(objLesson.arMiskWordsFromPlist.get(i));

		ArrayList<String> arWordSet = new ArrayList<String>();

		String[] arTranscription = currentInoSentence.split(" \\[");
		if (arTranscription.length > 0)
			currentInoSentence = arTranscription[0];

		String[] arInoWords = currentInoSentence.split(" ");
		countInoWord = arInoWords.length;
		int countBegin = 0;
		int countEnd = arInoWords.length;

		// Paging for long answers. On a fresh sentence only the first nine words are placed; once
		// buttons have been hidden, the words from the tenth onward are placed. For a 12-word
		// answer, page one shows words 1–9, and page two shows words 10–12 plus six distractors.
		if (arButtonsHidden.size() == 0) {
			if (countEnd > 9)
				countEnd = 9;
		} else
			countBegin = 9;

		for (int i = countBegin; i < countEnd; i++)
			arWordSet.add(arInoWords[i]);
		// добавляем неправильные слова
		for (int i = iBegin + arWordSet.size(); i < iEnd; i++) {
			// проверка правильных слов
			if (arrayContainsObject(arWordSet, arWordSetTmp.get(arWordSetTmp
					.size() - 1))) {
				arWordSetTmp.remove(arWordSetTmp.size() - 1);// удаляем
																// текущее слово
				if (arrayContainsObject(arWordSet, arWordSetTmp
						.get(arWordSetTmp.size() - 1))) {
					arWordSetTmp.remove(arWordSetTmp.size() - 1);// удаляем
																	// текущее
																	// слово
					if (arrayContainsObject(arWordSet, arWordSetTmp
							.get(arWordSetTmp.size() - 1)))
						arWordSetTmp.remove(arWordSetTmp.size() - 1);// удаляем
																		// текущее
																		// слово
				}
			}

			arWordSet.add(arWordSetTmp.get(arWordSetTmp.size() - 1));
			arWordSetTmp.remove(arWordSetTmp.size() - 1);// удаляем текущее слово

		}

		// arWordSet now holds exactly nine words, answer words and distractors, and a time-seeded
		// shuffle mixes their order.
		long seed = System.nanoTime();
		Collections.shuffle(arWordSet, new Random(seed));

		// раскидка в кнопки (вывод на экран)
		for (int i = 0; i < 9; i++) {
			String buttonID = "btnWord_" + i;
			int resID = getResources().getIdentifier(buttonID, "id",
					getPackageName());
			buttonTmp = ((Button) findViewById(resID));

			sTmpTraining = arWordSet.get(i);
			// заменяем i на I
			if (sTmpTraining.equals("i")
					&& !MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp"))
				sTmpTraining = "I";

			buttonTmp.setText(sTmpTraining);

			// Buttons tapped on the previous sentence were disabled and faded to 0.2 by
			// onClickWordButton, so each one is re-enabled and set back to full opacity.
			buttonTmp.setEnabled(true);
			setAlphaForView(buttonTmp, (float) 1);
		}
	}

	/**
	 * Scans the list and returns true on the first element equal to sObject, false for an empty
	 * list.
	 */
	private boolean arrayContainsObject(ArrayList arObj, String sObject) {
		for (int i = 0; i < arObj.size(); i++)
			if (arObj.get(i).equals(sObject))
				return true;
		return false;
	}

	/**
	 * Визуальная подсказка по времени
	 */
	private void setVisualTip() {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// позиция маркера
		int numTense = currentTaskSentence.numTense;
		// numTense indexes this array: 0 places the marker left, 1 centre, 2 right. Any other
		// value throws ArrayIndexOutOfBoundsException.
		layoutParams.gravity = new int[] { Gravity.LEFT, Gravity.CENTER,
				Gravity.RIGHT }[numTense];

		// отступ
		layoutParams.setMargins(15, 5, 15, 0);
		// Margins are in pixels.
		imageTensePosition.setLayoutParams(layoutParams);

		// статкт, вопрос, отриц?
		switch (currentTaskSentence.typeSentence) {
		case 0:// statement
			imageTensePosition.setImageDrawable(getResources().getDrawable(
					R.drawable.statement));
			break;
		case 1:// negative
			imageTensePosition.setImageDrawable(getResources().getDrawable(
					R.drawable.negative));
			break;
		case 2:// question
			imageTensePosition.setImageDrawable(getResources().getDrawable(
					R.drawable.question));
			break;
		default:
			break;
		}
	}

	/**
	 * Цикл треующиеся предложения
	 */
	private void ciclSentences() {
		// Only lessons that cycle through a sentence list are affected. currentNumSentence steps
		// through 1..size and wraps to 1 after the last, so with 5 sentences 3 becomes 4 and 5
		// becomes 1. A value of 0 means the level has not started and is left alone.
		if (!objLesson.isGenerateSource && objLesson.currentNumSentence != 0) {
			if (objLesson.currentNumSentence < objLesson.arSentencesLevel.size())
				objLesson.currentNumSentence = objLesson.currentNumSentence + 1;
			else
				objLesson.currentNumSentence = 1;
		}
	}

	private void setAlphaForView(View v, float alpha) {
		// Start and end alpha are equal and fillAfter keeps the result, so the view just stays
		// drawn at that opacity. The view's own alpha property is not changed.
		AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
		animation.setDuration(1000);
		animation.setFillAfter(true);
		v.startAnimation(animation);
	}

	public void onClickBackspace(View v) {
		cancelWord();
	}

	private void cancelWord() {
		// Backspace does nothing while the answer window is open or when nothing has been typed.
		if (layWindowAnswer.getVisibility() == View.VISIBLE)
			return;

		if (tvInoSentence.getText().toString().trim().length() == 0)
			return;

		// убираем из строки
		String[] arWordsTmp = tvInoSentence.getText().toString().trim()
				.split(" ");
		sTmpTraining = "";
		for (int i = 0; i < arWordsTmp.length - 1; i++) {
			sTmpTraining = sTmpTraining + " " + arWordsTmp[i];
		}
		tvInoSentence.setText(sTmpTraining);
		// The cancel button is hidden once the only remaining word has been removed.
		if (arWordsTmp.length <= 1)
			btnCancel.setVisibility(View.INVISIBLE);
		// Words given by speech recognition hid no button, so there is none to restore.
		if (arButtonsHidden.isEmpty())
			return;

		// отображаем кнопку
		int resID;

		// Restores the most recently hidden button. The id is rebuilt from the stored tag, so
		// repeated backspaces undo taps in reverse order.
		String[] arButton = arButtonsHidden.get(arButtonsHidden.size() - 1);
		String buttonID = "btnWord_" + arButton[0];
		resID = getResources().getIdentifier(buttonID, "id", getPackageName());
		Button buttonTmp = (Button) findViewById(resID);
		setAlphaForView(buttonTmp, (float) 1);

		buttonTmp.setText(arButton[1]);
		buttonTmp.setEnabled(true);

		// исключаем из скрытых
		arButtonsHidden.remove(arButtonsHidden.size() - 1);
	}

	/**
	 * Help overlay with no intro text.
	 */
	private void showGrammarUnit(String sWithText, boolean boolWithButton) {
		showGrammarUnit(sWithText, "", boolWithButton, false);
	}

	private void showGrammarUnit(String sWithText, String sIntroText,
			boolean boolWithButton, boolean refreshHelp) {
		String sInoSentence;

		scrollView.smoothScrollTo(0, 0);
		LinearLayout lay_table = (LinearLayout) findViewById(R.id.lay_table);

		// Acts as a toggle. If the training layout is visible, or refreshHelp forces it, the
		// training layout is hidden and help is shown; otherwise the else branch closes the
		// overlay. onClickOpenStatistic passes null text to close it without setting any content.
		if (layout_training.getVisibility() == View.VISIBLE || refreshHelp) {
			layout_training.setVisibility(View.INVISIBLE);
			btnHelp.setBackgroundResource(R.drawable.button_cancel);
			this.tvHelp.setVisibility(View.VISIBLE);

			// Start mode. The score button shows R.string.nachat, and help and settings are
			// hidden. onBackPressed, onClickOpenStatistic and showScoreOnButton recognise this
			// mode by comparing the button's text with that string.
			if (boolWithButton) {
				buttonScore.setText(getString(R.string.nachat));
				buttonScore.setBackgroundResource(R.drawable.button);
				btnHelp.setVisibility(View.INVISIBLE);
				btnSettings.setVisibility(View.INVISIBLE);
			}

			if (sWithText != null) {
				tvHelp.setVisibility(View.VISIBLE);

				// Placeholders in the help text are filled from the lesson: the level's verbs, the
				// training title with the level number, and the level's words.
				if (sWithText.contains("#verbs"))
					sWithText = sWithText.replace("#verbs",
							objLesson.getVerbsInLevel());
				if (sWithText.contains("#titleTraining"))
					sWithText = sWithText.replace("#titleTraining", getString(R.string.trenirovkа) +" " + objLesson.currentNumLevel);
				if (sWithText.contains("#words"))
					sWithText = sWithText.replace("#words",
							objLesson.getWordsInLevel());

				tvHelp.scrollTo(0, 0);
				// In the dark theme, three fixed colour codes in the help HTML are replaced with
				// the dark-theme header colour.
				if (ThemeHelper.isDarkCurrentTheme()) {
					sWithText = sWithText.replace("5e1818", ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME);
					sWithText = sWithText.replace("8b181a", ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME);
					sWithText = sWithText.replace("666666", ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME);

				}

				tvHelp.setText(Html.fromHtml(sWithText));

				// подсказка к заданиям
				if (sIntroText.contains("#scoreTask"))
					sIntroText = sIntroText.replace("#scoreTask",
							MyFunctions.getStringNumScorePadeg(objLesson.levelUp));
				if (sIntroText.contains("#titleTraining"))
					sIntroText = sIntroText.replace("#titleTraining", getString(R.string.trenirovkа) + " " + objLesson.currentNumLevel);
				if (sIntroText.contains("#words"))
					sIntroText = sIntroText.replace("#words",
							objLesson.getWordsInLevel());
				if (sIntroText.contains("#verbs"))
					sIntroText = sIntroText.replace("#verbs",
							objLesson.getVerbsInLevel());

				if (ThemeHelper.isDarkCurrentTheme())
					sIntroText = sIntroText.replace("8b181a", ThemeHelper.COLOR_GRAMMAR_HEADER_DARKTHEME);

				tvHelpTask.setText(Html.fromHtml(sIntroText));
				tvHelpTask.setVisibility(View.VISIBLE);

				lay_table.setVisibility(View.GONE);
				// The help/table choice appears only when the lesson has a short help type and the
				// overlay is not in start mode.
				if (objLesson.shortHelpType == null)
					radioGroupHelp.setVisibility(View.GONE);
				else {
					if (boolWithButton == false)
						radioGroupHelp.setVisibility(View.VISIBLE);
				}

				// Table view applies only for sentence-based lessons with a short help type,
				// outside start mode. The help text becomes the prompt plus the verb's string from
				// the grammar object.
				if (radioTable.isChecked() && objLesson.shortHelpType != null
						&& boolWithButton == false
						&& (objLesson.isSentencesSource || objLesson.isGenerateSource)) {
					tvHelp.setText(currentTaskSentence.fullSentenseFrom + "\n"
							+ objGrammar.getStringVerb(currentTaskSentence.currentInoVerb));

					if (objLesson.shortHelpType.equals("shortHelpSimple")
							|| objLesson.shortHelpType.equals("shortHelpToBe")) {
						// "shortHelpToBe" generates the grid with sentence type 2 and adds " ..."
						// to each cell; "shortHelpSimple" uses type 0.
						int nTypeTense = 0;
						if (objLesson.shortHelpType.equals("shortHelpToBe"))
							nTypeTense = 2;

						// показывает табицу
						GeneratorSentences objGenTmp = new GeneratorSentences();
						HashMap<String, Object> dicVerbHelp = (HashMap<String, Object>) DataPoliglot
								.getHashInoVerbs().get(
										currentTaskSentence.currentInoVerb);
						// 3×3 grid. Cell "tvTense_<type>_<tense>" holds the current verb and
						// person in that sentence type and tense. The cell matching the task's
						// tense and type is highlighted at full opacity and the others are dimmed
						// to 0.3. Spaces become line breaks, so each word sits on its own line in
						// the cell.
						for (int iNumTense = 0; iNumTense < 3; iNumTense++) {
							for (int iTypeSentence = 0; iTypeSentence < 3; iTypeSentence++) {
								String buttonID = "tvTense_" + iTypeSentence
										+ "_" + iNumTense;
								int resID = getResources().getIdentifier(
										buttonID, "id", getPackageName());
								TextView tvTense = (TextView) findViewById(resID);

								if (iNumTense == currentTaskSentence.numTense
										&& iTypeSentence == currentTaskSentence.typeSentence) {
									tvTense.setBackgroundResource(R.drawable.selected_table_help);
									setAlphaForView(tvTense, (float) 1);
								} else {
									tvTense.setBackgroundResource(R.drawable.btn_word);
									setAlphaForView(tvTense, (float) 0.3);
								}

								sInoSentence = objGenTmp.generateEngSentenceVerb(
										dicVerbHelp, iNumTense,
										currentTaskSentence.numLico,
										nTypeTense, iTypeSentence);

								if (nTypeTense == 2)
									sInoSentence += " ...";
								sInoSentence = objGrammar.setEndChar(
										sInoSentence, iTypeSentence);
								sInoSentence = sInoSentence
										.replaceAll(" ", "\n");
								tvTense.setText(sInoSentence);
							}
						}
						lay_table.setVisibility(View.VISIBLE);
					} else if (objLesson.shortHelpType.equals("shortHelpToBe"))
						lay_table.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Closing the overlay brings back the training layout, hides both help texts and the
			// choice, and swaps the help button back to its help icon.
			layout_training.setVisibility(View.VISIBLE);
			tvHelp.setVisibility(View.INVISIBLE);
			tvHelpTask.setVisibility(View.INVISIBLE);
			btnHelp.setBackgroundResource(R.drawable.button_help);
			radioGroupHelp.setVisibility(View.GONE);
			lay_table.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// Back first closes the help overlay, unless it is the start screen, then the answer
		// window (moving to the next or same sentence). Only otherwise does it leave the activity.
		if (layout_training.getVisibility() == View.INVISIBLE
				&& !buttonScore.getText().equals(
						getString(R.string.nachat)))
			onClickShowHelp(null);
		else if (layWindowAnswer.getVisibility() == View.VISIBLE)
			onClickHideAnswerWindow(null);
		else
			super.onBackPressed();
	}

	@Override
	public void onStop() {
		// Progress is pushed back to the lesson each time the activity stops.
		saveStatistic();
		super.onStop();
	}

	private void saveStatistic() {
		// Each counter goes through its own Lesson setter with its current value, so whatever
		// those setters do runs for all seven fields.
		objLesson.setCurrentBestSeria(objLesson.currentBestSeria);
		objLesson.setCurrentRightAnswers(objLesson.currentRightAnswers);
		objLesson.setCurrentScore(objLesson.currentScore);
		objLesson.setCurrentWrongAnswers(objLesson.currentWrongAnswers);
		objLesson.setCurrentNumSentence(objLesson.currentNumSentence);
		objLesson.setCurrentMaxLevel(objLesson.currentMaxLevel);
		objLesson.setCurrentTrainingStatus(objLesson.currentTrainingStatus);
	}

	public void onClickBtnCancel(View v) {
		cancelWord();
	}

	public void onClickSpeechRecog(View v) {
		// Free-form recognition in Russian for "enru" and US English otherwise. The typed answer
		// is cleared only if the recognizer starts; if it is missing, a toast is shown instead.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		if (MyFunctions.getTypeLanguage().equalsIgnoreCase("enru"))
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "ru-RU");
		else
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");

		try {
			startActivityForResult(intent, RESULT_SPEECH);
			tvInoSentence.setText("");
		} catch (ActivityNotFoundException a) {
			Toast t = Toast
					.makeText(
							getApplicationContext(),
							"Отсутствует синтезатор речи. Зайдите в настройки устройства и установите его.",
							Toast.LENGTH_SHORT);
			t.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Opens the TTS data installer, and creates a new engine if the voice-data check passed.
		case MY_DATA_CHECK_CODE: {
			Intent installTTSIntent = new Intent();
			installTTSIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installTTSIntent);
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				tts = new TextToSpeech(this, this);
			}
			break;
		}
		case RESULT_SPEECH: {
			// The first recognition result is judged as the whole answer, like tapped words, but
			// it hides no button.
			if (resultCode == RESULT_OK && null != data) {
				ArrayList<String> text = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				checkAnswer(text.get(0));
			}
			break;
		}
		}
	}

	public void onClickRepeatSpeech(View v) {
		// Speaks the full target sentence of the current task.
		speakIt(currentTaskSentence.fullSentenseTo);
	}

	public void onClickShowSettings(View v) {
		Intent intent = new Intent(this,
				PrefActivity.class);
		startActivity(intent);
	}

	public void onClickShowHelp(View v) {
		// For word and collocation lessons, help starts with "prompt - answer" as a centred
		// heading, followed by the grammar unit.
		if (objLesson.isWordsSource || objLesson.isCollocationsSource) {
			sTmpTraining = currentTaskSentence.fullSentenseFrom + " - "
					+ currentTaskSentence.fullSentenseTo;
			sTmpTraining = "<p align=center><bi><font  size=20 color='#5e1818'>"
					+ sTmpTraining + "</font></bi></p>\n";
			sTmpTraining = sTmpTraining + objLesson.currentGrammarUnit;
		} else
			sTmpTraining = objLesson.currentGrammarUnit;

		showGrammarUnit(sTmpTraining, false);
	}

	public void onClickOpenStatistic(View v) {
		// The score button has two roles. In start mode it closes the intro, restores help and
		// settings, sets sentence number 1 and shows the score. Otherwise it opens statistics for
		// this lesson.
		if (buttonScore.getText().equals(getString(R.string.nachat))) {
			btnHelp.setVisibility(View.VISIBLE);
			btnSettings.setVisibility(View.VISIBLE);
			buttonScore.setText("");
			buttonScore.setBackgroundResource(R.color.transparent);
			objLesson.currentNumSentence = 1;
			showGrammarUnit(null, false);
			showScoreOnButton();
		} else {
			Intent intent = new Intent(this, StatisticActivity.class);
			intent.putExtra("obj_lesson", objLesson);
			startActivity(intent);
		}
	}

	public void onClickHideAnswerWindow(View v) {
		// Closing the window loads a new sentence after a right answer and repeats the same one
		// after a wrong answer.
		showAnswerWindow(false);
		setSet(!bAnswerIsRight);
	}

	/*
	 * клик по кнопке слота
	 */
	public void onClickWordButton(View v) {
		// The button's tag is stored with its word; cancelWord later turns it into "btnWord_" +
		// tag, so each tag must equal the button's index.
		Button b = (Button) v;
		// слово по тексту кнопки
		String buttonText = b.getText().toString();
		// добавляем в список скрытых слов
		String[] arTmp = { b.getTag().toString(), b.getText().toString(), };
		arButtonsHidden.add(arTmp);

		b.setEnabled(false);
		setAlphaForView(b, (float) 0.2);
		// выводим на экран
		sTmpTraining = tvInoSentence.getText().toString() + " " + buttonText;

		// говорилка
		if (MyFunctions.prefSpeechTTS_word()) {
			// A tapped word is spoken only while the answer is still short of countInoWord words;
			// the completing tap is left to checkAnswer's sentence speech.
			if (sTmpTraining.trim().split(" ").length < countInoWord)
				speakIt(buttonText);
		}
		btnCancel.setVisibility(View.VISIBLE);
		checkAnswer(sTmpTraining);

		// When all nine buttons are used and the answer is not exactly nine words long, the
		// buttons are refilled with the words after the ninth.
		if (arButtonsHidden.size() == 9 && countInoWord != 9)
			fillButtons();
	}

	/**
	 * Проверка ответа
	 */
	private void checkAnswer(String sSentence) {
		// For sentence-based lessons the text goes through upcaseString before it is displayed and
		// compared.
		if (objLesson.isGenerateSource || objLesson.isSentencesSource)
			sSentence = MyFunctions.upcaseString(sSentence.trim());

		tvInoSentence.setText(sSentence.trim());
		if (sSentence.trim().split(" ").length >= countInoWord) {
			btnCancel.setVisibility(View.INVISIBLE);

			ImageView imageCat = new ImageView(getApplicationContext());

			// A case-insensitive match raises score, right answers and the streak, updates the
			// best streak, and replaces the typed text with the full target sentence.
			if (sSentence.trim().equalsIgnoreCase(currentInoSentence)) {// если
																		// ответ
																		// правильный
				imageCat.setImageResource(R.drawable.right_answer);
				bAnswerIsRight = true;
				objLesson.currentScore++;
				objLesson.currentRightAnswers++;
				countSeriaScore++;

				if (countSeriaScore > objLesson.currentBestSeria)
					objLesson.currentBestSeria = countSeriaScore;

				tvInoSentence
						.setText(currentTaskSentence.fullSentenseTo);

				imageResultAnswer.setImageDrawable(getResources().getDrawable(
						R.drawable.right_answer)); // вывод картинки
													// правильного ответа

				if (MyFunctions.prefAutoToNext()) {
					// With auto-next on, setSet runs after the configured delay in milliseconds,
					// as postDelayed takes it, instead of opening the answer window.
					int time_to_next = MyFunctions.prefTimeToNext();

					Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						public void run() {
							setSet();
						}
					}, time_to_next);
				} else
					showAnswerWindow(true);

				// хватает ли баллов на повышение уровня
				if (objLesson.currentScore >= objLesson.levelUp
						&& objLesson.currentNumLevel != 0
						&& objLesson.currentMaxLevel != 99
						&& objLesson.currentTrainingStatus == 0) {
					// Not the last level. Status 1 and the counters are saved for the finished
					// level, then the level and max level move up. Sentence number 0, which setSet
					// checks for the intro, and a reset streak prepare the next level. The return
					// skips sentence cycling, speech and the score refresh.
					if (objLesson.currentNumLevel != objLesson.countLevels) {

						objLesson.currentTrainingStatus = 1;
						saveStatistic();

						objLesson.setCurrentNumLevel(objLesson.currentNumLevel + 1);
						objLesson.setCurrentMaxLevel(objLesson.currentNumLevel);

						setTitle(getString(R.string.urok) +" " + objLesson.currentNumLesson + "."+ objLesson.currentNumLevel);

						objLesson.currentNumSentence = 0;
						countSeriaScore = 0;
						updatePreference();
						return;

					} else {
						// Last level. A completion message opens in start mode and max level
						// becomes 99. The preference "lesson_completed" plus (lesson number + 1)
						// is set true. The review dialog is offered after lessons 5, 10 and 15.
						showGrammarUnit(
								"<p align=center><font size=16 color='#666666'><bi>"
										+ getResources()
												.getString(
														R.string.vse_tren_proideny_go_to_lessons)
										+ "</bi></font></p>", true);

						objLesson.currentMaxLevel = 99;
						MyFunctions.saveToPrefBoolean("lesson_completed"
								+ (objLesson.currentNumLesson + 1), true);

						objLesson.currentNumSentence = 1;

						objLesson.currentTrainingStatus = 1;
						saveStatistic();

						if (objLesson.currentNumLesson == 5
								|| objLesson.currentNumLesson == 10
								|| objLesson.currentNumLesson == 15)
							showWriteReview();
					}
				}
				// After a right answer the list-based sentence number moves on.
				ciclSentences();
			} else { // если ответ неправильный
				bAnswerIsRight = false;
				// The score never drops below zero; a wrong answer at 0 leaves it at 0.
				if (objLesson.currentScore > 0) // если баллы есть
					objLesson.currentScore--; // отнимаем
				objLesson.currentWrongAnswers++;

				countSeriaScore = 0;
				imageCat.setImageResource(R.drawable.wrong_answer);

				showAnswerWindow(true);

				imageResultAnswer.setImageDrawable(getResources().getDrawable(
						R.drawable.wrong_answer)); // вывод картинки
													// неправильного ответа
			}
			// If sentence speech is on, the correct sentence is spoken after either outcome.
			if (MyFunctions.prefSpeechTTS())
				speakIt(currentTaskSentence.fullSentenseTo);

			showScoreOnButton();
		}
	}

	/**
	 * предложение оценить
	 */
	private void showWriteReview() {
		// Review prompt with a centred message; dialogClickListener_review handles both buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				TrainingActivity.this);
		builder.setMessage(
						"Вы успешно выполняете тренировки, оставьте, пожалуйста, отзыв о приложении. \nСпасибо!")
				.setPositiveButton("Написать", dialogClickListener_review)
				.setNegativeButton("Отмена", dialogClickListener_review);
		AlertDialog alert = builder.show();
		TextView messageText = (TextView) alert
				.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}

	/**
	 * Отображает всплывающее окно с правильным ответом
	 */
	private void showAnswerWindow(boolean bShow) {
		// The answer window and the word buttons replace each other, and the right answer text is
		// refreshed each time.
		LinearLayout lay_buttons = (LinearLayout) findViewById(R.id.lay_buttons);
		if (bShow) {
			layWindowAnswer.setVisibility(View.VISIBLE);
			lay_buttons.setVisibility(View.GONE);
		} else {
			layWindowAnswer.setVisibility(View.GONE);
			lay_buttons.setVisibility(View.VISIBLE);
		}
		tvRightAnswer.setText(currentTaskSentence.fullSentenseTo);

	}

	private void showScoreOnButton() {
		// Nothing is shown in start mode. During an unfinished, non-free level the button shows
		// integer progress, e.g. score 7 of levelUp 20 gives 35%, and the status flips to 1 once
		// the score reaches levelUp. Otherwise it shows the raw score. A levelUp of 0 leaves the
		// text as it was.
		if (!buttonScore.getText().equals(
				getString(R.string.nachat))) {
			// произошло ли повышение уровня
			if (objLesson.currentTrainingStatus == 0
					&& !objLesson.freeTraining) {
				if (objLesson.currentScore >= objLesson.levelUp)
					objLesson.currentTrainingStatus = 1;

				if (objLesson.levelUp != 0)
					buttonScore.setText(objLesson.currentScore * 100
							/ objLesson.levelUp + "%");
			} else {
				{
					int intScore = objLesson.currentScore;
					buttonScore.setText(intScore + "");
				}
			}
		}
	}

	private void swipeSentence() {
		// Swiping is ignored while the answer window is open. Sentence 0 becomes 1 first, so
		// ciclSentences moves a list lesson on to sentence 2.
		if (layWindowAnswer.getVisibility() != View.VISIBLE) {
			if (objLesson.currentNumSentence == 0)
				objLesson.currentNumSentence = 1;
			ciclSentences();
			arButtonsHidden.clear();
			setSet();
		}
	}

	// свайп влево - следующее предложение
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		try {
			// Only mostly horizontal, leftward flings past both thresholds load the next sentence;
			// rightward flings do nothing. Any exception is printed and ignored, and the method
			// returns false in every case.
			float diffY = e2.getY() - e1.getY();
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffX) > Math.abs(diffY)) {
				if (Math.abs(diffX) > SWIPE_THRESHOLD
						&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
					if (diffX > 0) {
					} else {

						swipeSentence();
					}
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean onTouchEvent(MotionEvent me) {
		// Touches on the activity itself also go to the gesture detector.
		return gestureScanner.onTouchEvent(me);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	// выставляет баллы на шаг до повышения уровня
	@Override
	public void onLongPress(MotionEvent event) {
		// While the answer window is open, a long press sets the score one below levelUp (20 gives
		// 19), so the next right answer reaches level-up.
		if (layWindowAnswer.getVisibility() == View.VISIBLE) {
			objLesson.currentScore = objLesson.levelUp - 1;
			showScoreOnButton();
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	/*
	 * подсказка
	 */
	public void onRadioButtonClicked(View view) {
		// The return value is not used. refreshHelp = true keeps the overlay open and redraws it
		// for the newly chosen radio button.
		radioGroupHelp.getCheckedRadioButtonId();
		sTmpTraining = objLesson.currentGrammarUnit;
		showGrammarUnit(sTmpTraining, "", false, true);
	}

	/*
	 * ОТВЕТ ОТ ГОВОРИЛКИ
	 */
	@Override
	public void onInit(int initStatus) {

		// Once the engine is ready the language is set again, with Locale.ENGLISH as the default.
		// An initialisation error shows a toast.
		if (initStatus == TextToSpeech.SUCCESS) {
			if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")) {
				Locale locale = new Locale("es", "ES");
				tts.setLanguage(locale);
			} else {
				// для EnRu ставим русский, иначе английский
				if (MyFunctions.getTypeLanguage().equalsIgnoreCase("EnRu")) {
					Locale locale = new Locale("ru", "RU");
					tts.setLanguage(locale);
				} else
					tts.setLanguage(Locale.ENGLISH);
			}
		} else if (initStatus == TextToSpeech.ERROR) {
			Toast.makeText(this, "Ошибка синтезатора речи...",
					Toast.LENGTH_LONG).show();
		}
	}

	private DialogInterface.OnClickListener dialogClickListener_review = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// The positive button opens the app's store page, built from the package name, through
			// ACTION_VIEW; the negative button just dismisses the dialog.
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				// Yes button clicked
				Intent intent = new Intent(Intent.ACTION_VIEW);
				String sPackName = getPackageName();
				intent.setData(Uri
						.parse("market://details?id=" + sPackName));

				startActivity(intent);
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				// No button clicked
				dialog.dismiss();
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		// The engine exists only if speech was enabled, so it is stopped and shut down only when
		// present.
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	// озвучивание предложения
	private void speakIt(String sSentence) {
		// заменяем окончание на liv
		sSentence = sSentence.replace(" live", " liv");
		if (sSentence.equalsIgnoreCase("live"))
			sSentence = "liv";
		if (sSentence.equalsIgnoreCase("lives"))
			sSentence = "livs";

		String[] arTranscription = sSentence.split(" \\[");
		if (arTranscription.length > 0)
			sSentence = arTranscription[0];

		tts.speak(sSentence, TextToSpeech.QUEUE_FLUSH, null);
	}
}
