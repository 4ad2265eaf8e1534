package com.norvinia.poliglot16.grammar;

import com.norvinia.poliglot16.DataPoliglot;
import com.norvinia.poliglot16.MyFunctions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Задания тренировок: на уровнях с глаголами генерирует пару русское - английское предложение,
 * на остальных берёт пару из урока. Курс SpEn передаётся в SpEn_PlanGrammar.
 */
public class Grammar {

	//тексты-подсказки к тренировкам (для всех курсов, кроме RuEn, их читает Lesson)
	public String introGenerate = "";
	public String introWords = "";
	public String introSentences = "";

	private GeneratorSentences objGenSentences;
	private SpEn_PlanGrammar objSpEnPlan;

	String sTmpGrammar;

	public Grammar() {
		super();
		objGenSentences = new GeneratorSentences();

		HashMap<String, Object> hashGrammarList;
		sTmpGrammar = MyFunctions.getTypeLanguage();
		if (sTmpGrammar.equals("RuSp")) {
			hashGrammarList = DataPoliglot.getHashSpaGrammarList();
		} else if (sTmpGrammar.equals("EnRu")) {
			hashGrammarList = DataPoliglot.getHashEnRuGrammarList();
		} else { // RuEn, RuEnPro, SpEn
			hashGrammarList = DataPoliglot.getHashEngGrammarList();
		}

		if (hashGrammarList != null) {
			if (hashGrammarList.get("introGenerate") != null) introGenerate = hashGrammarList.get("introGenerate").toString();
			if (hashGrammarList.get("introWords") != null) introWords = hashGrammarList.get("introWords").toString();
			if (hashGrammarList.get("introSentences") != null) introSentences = hashGrammarList.get("introSentences").toString();
		}
	}

	/**
	 * Новое задание для текущего уровня урока
	 */
	public TaskSentence generateLessonNumber(Lesson objLesson) {
		if (MyFunctions.getTypeLanguage().equals("SpEn")) {
			if (objSpEnPlan == null) objSpEnPlan = new SpEn_PlanGrammar(this);
			return objSpEnPlan.generateLessonNumber(objLesson);
		}

		if (!objLesson.isGenerateSource) {
			return objGenSentences.getSentenceFromSentence(objLesson, 0);
		}

		// случайные глагол, время, лицо и тип предложения
		TaskSentence objTaskSentence = new TaskSentence();
		objTaskSentence.currentInoVerb = objLesson.arVerbsLesson[MyFunctions.getRnd(0, objLesson.arVerbsLesson.length - 1)];
		objTaskSentence.numTense = MyFunctions.getRnd(0, 2);
		objTaskSentence.numLico = MyFunctions.getRnd(0, 6);
		objTaskSentence.typeSentence = MyFunctions.getRnd(0, 2);

		HashMap<String, Object> dicVerb = (HashMap<String, Object>) DataPoliglot.getHashInoVerbs().get(objTaskSentence.currentInoVerb);

		objTaskSentence.sentenseTo = objGenSentences.generateEngSentenceVerb(dicVerb,
				objTaskSentence.numTense, objTaskSentence.numLico, 0, objTaskSentence.typeSentence);
		objTaskSentence.sentenseFrom = generateRusSentenceVerb(dicVerb.get("rusWord").toString(),
				objTaskSentence.numTense, objTaskSentence.numLico, objTaskSentence.typeSentence);

		objTaskSentence.fullSentenseFrom = setEndChar(objTaskSentence.sentenseFrom, objTaskSentence.typeSentence);
		objTaskSentence.fullSentenseTo = setEndChar(objTaskSentence.sentenseTo, objTaskSentence.typeSentence);

		return objTaskSentence;
	}

	/**
	 * Русское предложение: местоимение, "не" в отрицании, глагол по лицу и времени
	 * (будущее - буду/будешь... + инфинитив). Вопрос - те же слова (знак ставит setEndChar).
	 */
	private String generateRusSentenceVerb(String rusWord, int numTense, int numLico, int numTypeOfSentence) {
		HashMap<String, Object> hashRus = DataPoliglot.getHashRusGrammar();
		HashMap<String, Object> dicRusVerb = (HashMap<String, Object>) DataPoliglot.getHashRusVerbs().get(rusWord);

		String sVerb;
		switch (numTense) {
			case 0: // прошедшее: по роду и числу
				int numForm = (Integer) ((ArrayList<Object>) hashRus.get("pastFormIndex")).get(numLico);
				sVerb = ((ArrayList<String>) dicRusVerb.get("past")).get(numForm);
				break;
			case 2: // будущее
				sVerb = ((ArrayList<String>) hashRus.get("futureHelp")).get(numLico) + " " + rusWord;
				break;
			default: // настоящее
				sVerb = ((ArrayList<String>) dicRusVerb.get("present")).get(numLico);
				break;
		}

		sTmpGrammar = ((ArrayList<String>) hashRus.get("pronouns")).get(numLico);
		if (numTypeOfSentence == 1) sTmpGrammar = sTmpGrammar + " " + hashRus.get("negative");
		sTmpGrammar = sTmpGrammar + " " + sVerb;

		return MyFunctions.upcaseString(sTmpGrammar);
	}

	/**
	 * Строка о глаголе для подсказки: "work - worked - работать"; "" для null или неизвестного глагола
	 */
	public String getStringVerb(String verb) {
		if (verb == null) return "";
		HashMap<String, Object> dicVerb = (HashMap<String, Object>) DataPoliglot.getHashInoVerbs().get(verb);
		if (dicVerb == null) return "";
		return verb + " - " + dicVerb.get("pastForm") + " - " + dicVerb.get("rusWord");
	}

	public String setEndChar(String sSentence, int typeSentence) {
		return setEndChar(sSentence, typeSentence, "");
	}

	/**
	 * Знак в конце: "." для утверждения и отрицания, "?" для вопроса; испанский вопрос (lang "sp")
	 * начинается с "¿". Уже стоящий знак не повторяется.
	 */
	public String setEndChar(String sSentence, int typeSentence, String lang) {
		String sEndChar = ".";
		if (typeSentence == 2) sEndChar = "?";

		String sResult = sSentence.trim();
		if (!sResult.endsWith(sEndChar)) sResult = sResult + sEndChar;
		if (typeSentence == 2 && "sp".equals(lang) && !sResult.startsWith("¿")) sResult = "¿" + sResult;

		return sResult;
	}
}
