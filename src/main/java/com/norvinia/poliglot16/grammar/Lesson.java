/*
 * Holds the state of one grammar lesson and its selected level (training), built from a
 * per-language lesson plist and from progress values saved in preferences. setCurrentNumLesson
 * loads the lesson map and its levels map, and it must run before setCurrentNumLevel.
 * setCurrentNumLevel reads the chosen level's entry and works out its source type, pass threshold,
 * grammar and intro HTML and a word pool, then reloads that level's progress. Each progress getter
 * reads preferences into its field, and each setter writes both, under keys built from the lesson
 * and level numbers. Several methods share the scratch field sTmp_lesson while building HTML
 * fragments joined by <br/>.
 */
package com.norvinia.poliglot16.grammar;

import android.util.Log;

import com.norvinia.poliglot16.Constants;
import com.norvinia.poliglot16.MyFunctions;
import com.norvinia.poliglot16.helpers.KSSetting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class Lesson implements Serializable {

	// Unique ID for Serilazable Class
	private static final long serialVersionUID = 1347640555724973938L;

	//Number of current lesson
	public int currentNumLesson;

	//Hash of current lesson
	public HashMap<String, Object> hashLessonList;

	//Hash of levels in current lesson
	public 	HashMap<String, Object> hashLevelsList;

	//Hash of current training
	public HashMap<String, Object> hashCurrentLevelList;

	//Number of current training
	public int currentNumLevel;

	//Number of maximum opened level
	public int currentMaxLevel = 1;

	//Number of current sentence
	public int currentNumSentence;

	//Current status of current level
	public int currentTrainingStatus;

	//Grammar unit text of current level
	public String currentGrammarUnit;

	/**
	 * HTML intro for the current level, with line breaks turned into <br/> and #titleTraining
	 * wrapped in bold.
	 */
	public String currentIntroUnit;

	//Current short help type
	public String shortHelpType;

	//Number of right answers
	public int currentRightAnswers;

	//Number of wrong answers
	public int currentWrongAnswers;

	//Max seria
	public int currentBestSeria;

	//Score of current level
	public int currentScore;

	//Mode of answer
	public boolean spokenMode;

	//Type of source: sentences, android_sentences, words, collocations or verbs
	public String typeSource;

	//Count levels in current lesson
	public int countLevels;

	//Current Verbs for generating
	public String[] arVerbsLesson;

	//Current array of sentences for training
	public ArrayList<String[]> arSentencesLevel;

	//Whether current level generates sentences from verbs
	public boolean isGenerateSource = false;

	/**
	 * Set by setCurrentNumLevel when the level has a collocations list; all four source flags are
	 * reset on every level change.
	 */
	public boolean isCollocationsSource;

	/**
	 * True for both sentences and android_sentences levels.
	 */
	public boolean isSentencesSource;

	public boolean isWordsSource;

	public boolean freeTraining;

	//Level for training to Up
	public int levelUp;

	/**
	 * Word list from the level's miskWords key, replaced on each level change; it stays empty when
	 * the key is absent.
	 */
	public ArrayList<String> arMiskWordsFromPlist = new ArrayList<>();

	/**
	 * Words split from the second string of each item of a non-generated level, with any bracketed
	 * transcription cut off; duplicates are kept.
	 */
	public ArrayList<String> arMiskWordsLesson;

	/**
	 * Scratch string shared by the HTML builders and setCurrentNumLevel; each use overwrites it,
	 * so it carries nothing between calls.
	 */
	String sTmp_lesson;
	
	/**
	 * Reloads the sentence position from preferences and overwrites the field, e.g. key
	 * currentNumSentence_3_2 for lesson 3, level 2.
	 */
	public int getCurrentNumSentence(){	
		currentNumSentence=MyFunctions.getFromPrefInt("currentNumSentence_" + currentNumLesson + "_" + currentNumLevel);
		return currentNumSentence;
	}
	
	/**
	 * Stores the value in the field and in preferences, under the same lesson- and level-specific
	 * key the getter reads.
	 */
	public void setCurrentNumSentence(int currentNumSentence){	
		this.currentNumSentence = currentNumSentence;
		MyFunctions.saveToPrefInt("currentNumSentence_" + currentNumLesson + "_" + currentNumLevel,currentNumSentence);
	}

	/**
	 * Keyed by lesson only, unlike the per-level progress values.
	 */
	public int getCurrentMaxLevel(){	
		currentMaxLevel=MyFunctions.getFromPrefInt("maxLevel_"+currentNumLesson);
		return currentMaxLevel;
	}
	
	public void setCurrentMaxLevel(int currentMaxLevel){	
		this.currentMaxLevel = currentMaxLevel;
		MyFunctions.saveToPrefInt("maxLevel_"+currentNumLesson,currentMaxLevel);
	}

	/**
	 * A status of 1 is what getListTrainingsForMenu treats as unlocking the next level.
	 */
	public int getCurrentTrainingStatus(){	
		currentTrainingStatus=MyFunctions.getFromPrefInt("trainingStatus_"+currentNumLesson+"_"+currentNumLevel);
		return currentTrainingStatus;
	}

	public void setCurrentTrainingStatus(int currentTrainingStatus){
		this.currentTrainingStatus = currentTrainingStatus;
		MyFunctions.saveToPrefInt("trainingStatus_" + currentNumLesson + "_" + currentNumLevel,currentTrainingStatus);
	}
	
	public int getCurrentScore(){	
		currentScore=MyFunctions.getFromPrefInt("score_"+currentNumLesson+"_"+currentNumLevel);
		return currentScore;
	}
	
	public void setCurrentScore(int currentScore){
		this.currentScore = currentScore;
		MyFunctions.saveToPrefInt("score_" + currentNumLesson + "_" + currentNumLevel,currentScore);
	}


	public int getCurrentWrongAnswers(){	
		currentWrongAnswers=MyFunctions.getFromPrefInt("wrong_"+currentNumLesson+"_"+currentNumLevel);
		return currentWrongAnswers;
	}
	
	public void setCurrentWrongAnswers(int currentWrongAnswers){
		this.currentWrongAnswers = currentWrongAnswers;
		MyFunctions.saveToPrefInt("wrong_"+currentNumLesson+"_"+currentNumLevel,currentWrongAnswers);
	}
	
	public boolean getSpokenMode(){	
		spokenMode=MyFunctions.getFromPrefBoolean("spokenMode_"+currentNumLesson+"_"+currentNumLevel);
		return spokenMode;
	}
	
	public void setSpokenMode(boolean spokenMode){
		this.spokenMode = spokenMode;
		MyFunctions.saveToPrefBoolean("spokenMode_"+currentNumLesson+"_"+currentNumLevel,spokenMode);
	}

	public int getCurrentBestSeria(){	
		currentBestSeria=MyFunctions.getFromPrefInt("bestSeria_"+currentNumLesson+"_"+currentNumLevel);
		return currentBestSeria;
	}
	
	public void setCurrentBestSeria(int currentBestSeria){
		this.currentBestSeria = currentBestSeria;
		MyFunctions.saveToPrefInt("bestSeria_"+currentNumLesson+"_"+currentNumLevel,currentBestSeria);
	}

	public int getCurrentRightAnswers(){	
		currentRightAnswers=MyFunctions.getFromPrefInt("right_"+currentNumLesson+"_"+currentNumLevel);
		return currentRightAnswers;
	}
	
	public void setCurrentRightAnswers(int currentRightAnswers){
		this.currentRightAnswers = currentRightAnswers;
		MyFunctions.saveToPrefInt("right_"+currentNumLesson+"_"+currentNumLevel,currentRightAnswers);
	}

	
	public int getCurrentNumLesson(){
		return this.currentNumLesson;
	}
	
	/**
	 * Loads <language>_lesson<n>.plist and its levels map; setCurrentNumLevel, the menu builder
	 * and the rules builder all depend on hashLevelsList set here.
	 */
	public void setCurrentNumLesson(int currentNumLesson){
		this.currentNumLesson = currentNumLesson;
		hashLessonList =  MyFunctions.getHashFromFile(MyFunctions.getTypeLanguage() + "_lesson" + currentNumLesson + ".plist");

		hashLevelsList = (HashMap<String, Object>) hashLessonList.get("levels");
		// One entry of the levels map is not counted; levels are read under the keys level1 to
		// level<size-1>.
		countLevels=hashLevelsList.size()-1;

		currentMaxLevel = getCurrentMaxLevel();
		// A stored 0 is treated as level 1 being open.
		if(currentMaxLevel==0) currentMaxLevel = 1;
	}

	/**
	 * Joins the display form of each verb of a generated level, taken from the grammar object,
	 * which is loaded first if needed.
	 */
	public String getVerbsInLevel() {
		sTmp_lesson = "";
		try {
			if (MyFunctions.objGrammar == null) MyFunctions.loadGrammarObject();

			String sVerb;
			for (int i = 0; i < arVerbsLesson.length; i++) {
				sVerb = MyFunctions.objGrammar.getStringVerb(arVerbsLesson[i]);
				sTmp_lesson = sTmp_lesson + "<br/>" + sVerb;
			}
		} catch (NullPointerException e) {
			Log.v("getVerbsInLevel", e.getLocalizedMessage());
			if (MyFunctions.objGrammar == null) System.out.println("LESSON CL objGrammar==null");
			return "";
		}

		// Drops the leading <br/> (five characters): verbs A and B give <br/>A<br/>B, which is
		// returned as A<br/>B.
		if (sTmp_lesson.length() > 5) sTmp_lesson = sTmp_lesson.substring(5);

		return sTmp_lesson;
	}

	public String getWordsInLevel() {
		return getWordsInLevel(arSentencesLevel);
	}

	/**
	 * Reads each item as a list and shows its first two strings as first - second, one pair per
	 * line; an empty list gives an empty string.
	 */
	private String getWordsInLevel(ArrayList<String[]> arWords) {
		sTmp_lesson ="";
		ArrayList<String> arTmpWord;
		for (int i = 0; i < arWords.size(); i++) {
			Object obj = arWords.get(i);
			arTmpWord = (ArrayList<String>) obj;
			sTmp_lesson = sTmp_lesson + "<br/>" + arTmpWord.get(0) + " - " + arTmpWord.get(1);
		}
		if (sTmp_lesson.length() > 5) sTmp_lesson = sTmp_lesson.substring(5);
		return sTmp_lesson;
	}

	/**
	 * Returns three arrays in this order: level names, level descriptions and access flags (1
	 * open, 0 locked), with one entry per level starting at level1.
	 */
	public ArrayList<Object> getListTrainingsForMenu(){

		ArrayList<String> arName = new ArrayList<>();
		ArrayList<String> arDesc = new ArrayList<>();
		ArrayList<Integer> arAccess = new ArrayList<>();

		for (int i = 1; i < hashLevelsList.size(); i++) {

			HashMap<String, Object> hashLevelTmp=(HashMap<String, Object>) hashLevelsList.get("level" + i);

			arName.add(hashLevelTmp.get("name_unit").toString());
			arDesc.add(hashLevelTmp.get("detail_name_unit").toString());

			int prevLevel = i-1;
			int statusPrevLevel = MyFunctions.getFromPrefInt("trainingStatus_" + currentNumLesson+"_"+prevLevel);

			// The first two levels are always open, and so is any level whose previous level has
			// status 1.
			if(statusPrevLevel==1 || i==1 || i==2){
				arAccess.add(1);
			}else{
				if(i>2) {
					// Loads the previous level fully to read its saved score and pass threshold,
					// so after the loop the object is left on the last level checked.
					setCurrentNumLevel(i-1);
					// Example: a previous level with 12 sentences and the default levelUp needs a
					// score of at least 12.
					if (currentScore >= levelUp) {
						arAccess.add(1);
					} else {
						arAccess.add(0);
					}
				}
			}


		}

		ArrayList<Object> arRes = new ArrayList<>();
		arRes.add(arName.toArray(new String[arName.size()]));
		arRes.add(arDesc.toArray(new String[arDesc.size()]));
		arRes.add(arAccess.toArray(new Integer[arAccess.size()]));

		return arRes;

	}

	public int getCurrentNumLevel(){
		return this.currentNumLevel;
	}
	
	/**
	 * Needs hashLevelsList from setCurrentNumLesson; currentNumLevel is only assigned near the
	 * end, so the preference reads that follow use the new level.
	 */
	public void setCurrentNumLevel(int currentNumLevel) {

		this.hashCurrentLevelList = (HashMap<String, Object>) this.hashLevelsList.get("level" + currentNumLevel);

		shortHelpType=null;
		if(hashCurrentLevelList.get("short_help_type") !=null) {
			shortHelpType=hashCurrentLevelList.get("short_help_type").toString();
		}

		int countLines = 1;
		isCollocationsSource = false;
		isSentencesSource = false;
		isGenerateSource = false;
		isWordsSource = false;
		ArrayList<String> arTmpSource;

		// Source keys are checked in a fixed order and a later match overrides an earlier one, so
		// android_sentences beats sentences, then verbs, words and collocations; if no key is
		// present, typeSource keeps its previous value and countLines stays 1.
		arTmpSource = (ArrayList<String>) hashCurrentLevelList.get("collocations");
		if (arTmpSource != null) {
			isCollocationsSource = true;
			typeSource = "collocations";
			countLines = arTmpSource.size();
		}

		arTmpSource = (ArrayList<String>) hashCurrentLevelList.get("words");
		if (arTmpSource != null) {
			isWordsSource = true;
			typeSource = "words";
			countLines = arTmpSource.size();
		}

		arTmpSource = (ArrayList<String>) hashCurrentLevelList.get("verbs");
		// Verb generation is skipped for RuSp, so such a level uses any other source key it has.
		if (arTmpSource != null && !MyFunctions.getTypeLanguage().equalsIgnoreCase("RuSp")) {
			isGenerateSource = true;
			typeSource = "verbs";
			countLines = arTmpSource.size();
		}

		arTmpSource = (ArrayList<String>) hashCurrentLevelList.get("sentences");
		if (arTmpSource != null) {
			isSentencesSource = true;
			typeSource = "sentences";
			countLines = arTmpSource.size();
		}

		arTmpSource = (ArrayList<String>) hashCurrentLevelList.get("android_sentences");
		if (arTmpSource != null) {
			isSentencesSource = true;
			typeSource = "android_sentences";
			countLines = arTmpSource.size();
		}

		if (typeSource.equals("verbs")) {
			ArrayList<String> arTmp = (ArrayList<String>) hashCurrentLevelList.get("verbs");
			arVerbsLesson = arTmp.toArray(new String[arTmp.size()]);
		}

		if (!typeSource.equals("verbs")) {
			// Non-verb levels use the list under the chosen key as their training items.
			arSentencesLevel = (ArrayList<String[]>) hashCurrentLevelList.get(typeSource);
		}

		// levelUp is the score needed to pass: 0 means two rounds of all items, and 1 (also the
		// default) means one round.
		if (hashCurrentLevelList.get("levelUp") != null) {
			levelUp = Integer.parseInt(hashCurrentLevelList.get("levelUp").toString());
		} else {
			levelUp = 1;
		}

		if (levelUp == 0) levelUp = countLines * 2;
		if (levelUp == 1) levelUp = countLines;
		// These checks chain: a generated level with 5 verbs and levelUp 0 gets 10, then 40.
		if (levelUp == 10 && isGenerateSource) levelUp = 40;

		if (hashCurrentLevelList.get("grammar_unit") != null) {
			this.currentGrammarUnit = hashCurrentLevelList.get("grammar_unit").toString();
		} else {
			this.currentGrammarUnit = "";
		}

		currentGrammarUnit = prepareGrammarUnit(currentGrammarUnit);

		// #№ in the grammar text becomes the level number, e.g. 3 for level3.
		this.currentGrammarUnit = currentGrammarUnit.replace("#№", "" + currentNumLevel);

		// Read string from plist or from object grammar
		if (MyFunctions.getTypeLanguage().equalsIgnoreCase("RuEn")) {
			// RuEn lessons carry their own intro per level; other languages share one intro per
			// source type, taken from the grammar object.
			this.currentIntroUnit = hashCurrentLevelList.get("intro_text").toString();
		} else {

			if (MyFunctions.objGrammar == null) MyFunctions.loadGrammarObject();

			if (typeSource == "verbs") {
				this.currentIntroUnit = MyFunctions.objGrammar.introGenerate;
			} else if (typeSource == "words") {
				this.currentIntroUnit = MyFunctions.objGrammar.introWords;
			} else if (typeSource == "sentences" || typeSource == "android_sentences" || typeSource == "collocations") {
				this.currentIntroUnit = MyFunctions.objGrammar.introSentences;
			}

		}

		// Bold text in title
		this.currentIntroUnit = this.currentIntroUnit.replace("\n", "<br/>");
		this.currentIntroUnit = this.currentIntroUnit.replace("#titleTraining", "<b>#titleTraining</b>");

		this.arMiskWordsLesson = new ArrayList();

		// Generated levels have no item list, so the word pool is built only for sentence, word or
		// collocation levels.
		if (isGenerateSource == false) {
			for (int i = 0; i < arSentencesLevel.size(); i++) {

				Object obj = arSentencesLevel.get(i);
				ArrayList<String> arTmpWord = (ArrayList<String>) obj;

				sTmp_lesson = arTmpWord.get(1);

				// Cuts off a transcription that starts at " [": "good morning [gud]" keeps "good
				// morning", which adds good and morning.
				String[] arTranscription = sTmp_lesson.split(" \\[");
				if (arTranscription.length > 1) {
					sTmp_lesson = arTranscription[0];
				}

				String[] arWordsInTask = sTmp_lesson.split(" ");

				for (int w = 0; w < arWordsInTask.length; w++) {
					arMiskWordsLesson.add(arWordsInTask[w]);
				}

			}

		}


		//Misk words from plist. If no key we will use generated list
		this.arMiskWordsFromPlist = new ArrayList<>();
		if(hashCurrentLevelList.get("miskWords")!=null) {
			this.arMiskWordsFromPlist = (ArrayList<String>) hashCurrentLevelList.get("miskWords");
		}



		// Progress is reloaded after the level number is set, so every per-level key below uses
		// the new level.
		this.currentNumLevel = currentNumLevel;
		this.currentTrainingStatus = getCurrentTrainingStatus();
		this.currentMaxLevel = getCurrentMaxLevel();
		this.currentNumSentence = getCurrentNumSentence();
		this.currentBestSeria = getCurrentBestSeria();
		this.currentRightAnswers = getCurrentRightAnswers();
		this.currentWrongAnswers = getCurrentWrongAnswers();
		this.currentScore = getCurrentScore();
	}

	/**
	 * Concatenates the grammar text of every level, each prefixed by a newline, into one
	 * lesson-wide rules string.
	 */
	public String getSumUnitRules(){
		String sSumUnitRules="";

		for (int i = 1; i < hashLevelsList.size(); i++) {

			 sTmp_lesson = "level"+i;

			HashMap<String, Object> hashLevelTmp=(HashMap<String, Object>) hashLevelsList.get(sTmp_lesson);
			sTmp_lesson="";

			if(hashLevelTmp.get("grammar_unit") != null){
				sTmp_lesson=hashLevelTmp.get("grammar_unit").toString();

				sTmp_lesson = prepareGrammarUnit(sTmp_lesson);

			}

			// A level that uses the #words placeholder, or has words but no grammar text, gets a
			// fixed new-words heading template in place of its text.
			if(sTmp_lesson.contains("#words") || (sTmp_lesson.equals("") && hashLevelTmp.get("words")!=null) ){
				sTmp_lesson = "<p align=center> <font face='HelveticaNeue-CondensedBold' size=18 color='#8b181a'><b>#№. Новые слова</b></font><br><br><b>#words</b></p>";
			}

			if(sTmp_lesson.contains("#words")){
				// The words are level i's, whichever level is loaded.
				ArrayList<String[]> arWordsLevel = hashLevelTmp.get("words") != null ? (ArrayList<String[]>) hashLevelTmp.get("words") : new ArrayList<String[]>();
				// The receiver sTmp_lesson is evaluated before getWordsInLevel overwrites that
				// field, so the replacement still acts on the template.
				sTmp_lesson = sTmp_lesson.replace("#words", getWordsInLevel(arWordsLevel));
			}

			// Only replaced when #№ is not at position 0.
			if(sTmp_lesson.indexOf("#№") > 0) sTmp_lesson = sTmp_lesson.replace("#№", i+"");

			sSumUnitRules = sSumUnitRules + "\n" + sTmp_lesson;
		}

		return sSumUnitRules;

	}

	/**
	 * Bolds the first heading by adding <b> after the first color='#8b181a'> opening and </b>
	 * before the first </font>, then converts line breaks to <br/>, removes ▸ and expands <bi>
	 * into bold italic.
	 */
	private String prepareGrammarUnit(String sGrammarUnit){
		sGrammarUnit = sGrammarUnit.replaceFirst("color='#8b181a'>","color='#8b181a'><b>");
		sGrammarUnit = sGrammarUnit.replaceFirst("</font>","</b></font>");
		sGrammarUnit = sGrammarUnit.replace("\n", "<br/>");
		sGrammarUnit = sGrammarUnit.replace("▸", "");
		sGrammarUnit = sGrammarUnit.replace("<bi>", "<b><i>");
		sGrammarUnit = sGrammarUnit.replace("</bi>", "</i></b>");
		return sGrammarUnit;
	}


	/**
	 * Restores the last lesson and training from saved settings, loading the lesson before the
	 * level as setCurrentNumLevel requires; returns null when no lesson number above 0 is stored.
	 */
	public static Lesson getCurrentTraining(){

		Lesson objLesson;

		int lastLessonNum =  KSSetting.getIntSettingByName(Constants.LAST_LESSON);

		if(lastLessonNum>0){
			objLesson = new Lesson();
			int lastTrainingNum = KSSetting.getIntSettingByName(Constants.LAST_TRAINING);
			objLesson.setCurrentNumLesson(lastLessonNum);
			objLesson.setCurrentNumLevel(lastTrainingNum);
		}else{
			objLesson = null;
		}

		return objLesson;
	}

}
