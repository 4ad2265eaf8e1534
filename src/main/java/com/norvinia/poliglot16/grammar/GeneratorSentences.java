package com.norvinia.poliglot16.grammar;

import com.norvinia.poliglot16.DataPoliglot;
import com.norvinia.poliglot16.MyFunctions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Собирает предложения из словарей DataPoliglot.
 * Время (numTense): 0 прошедшее, 1 настоящее, 2 будущее.
 * Лицо (numLico): 0..6 - I, you, he, she, we, you, they (yo, tú, él, ella, nosotros, vosotros, ellos).
 * Тип предложения (numTypeOfSentence): 0 утверждение, 1 отрицание, 2 вопрос.
 * Предложения возвращаются без знака в конце (его ставит Grammar.setEndChar).
 */
public class GeneratorSentences {

	//ключи времён в словарях испанских глаголов
	private static final String[] arTenseKeys = {"past", "present", "future"};

	String sTmpGen;

	public GeneratorSentences() {
		super();
	}

	/**
	 * Форма третьего лица: works, goes, watches, studies; has берётся из словаря (form3lico)
	 */
	public String getEng3licoVerb(HashMap<String, Object> dicVerb) {
		if (dicVerb.get("form3lico") != null) return dicVerb.get("form3lico").toString();

		sTmpGen = dicVerb.get("engWord").toString();
		if (sTmpGen.endsWith("s") || sTmpGen.endsWith("x") || sTmpGen.endsWith("z")
				|| sTmpGen.endsWith("ch") || sTmpGen.endsWith("sh") || sTmpGen.endsWith("o")) {
			return sTmpGen + "es";
		}
		// согласная + y: study - studies
		if (sTmpGen.endsWith("y") && sTmpGen.length() > 1
				&& "aeiou".indexOf(sTmpGen.charAt(sTmpGen.length() - 2)) < 0) {
			return sTmpGen.substring(0, sTmpGen.length() - 1) + "ies";
		}
		return sTmpGen + "s";
	}

	/**
	 * Английское предложение по таблице времён.
	 * numTypeOfTense 0 - простые времена глагола dicVerb, 2 - "to be" (dicVerb не нужен).
	 */
	public String generateEngSentenceVerb(HashMap<String, Object> dicVerb, int numTense, int numLico, int numTypeOfTense, int numTypeOfSentence) {
		HashMap<String, Object> hashHelp = DataPoliglot.getHashEngHelpVerbs();
		String sLico = ((ArrayList<String>) hashHelp.get("pronouns")).get(numLico);
		String sWill = hashHelp.get("will").toString();
		String sNot = hashHelp.get("not").toString();

		if (numTypeOfTense == 2) { // to be
			String sBe;
			if (numTense == 2) {
				sBe = hashHelp.get("be").toString();
				switch (numTypeOfSentence) {
					case 1: sTmpGen = sLico + " " + sWill + " " + sNot + " " + sBe; break;
					case 2: sTmpGen = sWill + " " + sLico + " " + sBe; break;
					default: sTmpGen = sLico + " " + sWill + " " + sBe; break;
				}
			} else {
				if (numTense == 0) sBe = ((ArrayList<String>) hashHelp.get("pastBe")).get(numLico);
				else sBe = ((ArrayList<String>) hashHelp.get("presentBe")).get(numLico);
				switch (numTypeOfSentence) {
					case 1: sTmpGen = sLico + " " + sBe + " " + sNot; break;
					case 2: sTmpGen = sBe + " " + sLico; break;
					default: sTmpGen = sLico + " " + sBe; break;
				}
			}
			return MyFunctions.upcaseString(sTmpGen);
		}

		// простые времена
		if (dicVerb == null) return "";
		String sVerb = dicVerb.get("engWord").toString();
		switch (numTense) {
			case 0: // прошедшее
				switch (numTypeOfSentence) {
					case 1: sTmpGen = sLico + " " + hashHelp.get("pastDoNot") + " " + sVerb; break;
					case 2: sTmpGen = hashHelp.get("pastDo") + " " + sLico + " " + sVerb; break;
					default: sTmpGen = sLico + " " + dicVerb.get("pastForm"); break;
				}
				break;
			case 2: // будущее
				switch (numTypeOfSentence) {
					case 1: sTmpGen = sLico + " " + sWill + " " + sNot + " " + sVerb; break;
					case 2: sTmpGen = sWill + " " + sLico + " " + sVerb; break;
					default: sTmpGen = sLico + " " + sWill + " " + sVerb; break;
				}
				break;
			default: // настоящее
				switch (numTypeOfSentence) {
					case 1:
						sTmpGen = sLico + " " + ((ArrayList<String>) hashHelp.get("presentDoNot")).get(numLico) + " " + sVerb;
						break;
					case 2:
						sTmpGen = ((ArrayList<String>) hashHelp.get("presentDo")).get(numLico) + " " + sLico + " " + sVerb;
						break;
					default:
						if (numLico == 2 || numLico == 3) sVerb = getEng3licoVerb(dicVerb); // he, she
						sTmpGen = sLico + " " + sVerb;
						break;
				}
				break;
		}
		return MyFunctions.upcaseString(sTmpGen);
	}

	/**
	 * Испанское предложение: местоимение, "no" в отрицании, глагол.
	 * Вопрос - те же слова (¿ ? ставит setEndChar с "sp"). numTypeOfTense не используется.
	 */
	public String generateSpanishSentenceVerb(String spaWord, int numTense, int numLico, int numTypeOfTense, int numTypeOfSentence) {
		HashMap<String, Object> hashSpa = DataPoliglot.getHashSpaVerbs();
		sTmpGen = ((ArrayList<String>) hashSpa.get("pronouns")).get(numLico);
		if (numTypeOfSentence == 1) sTmpGen = sTmpGen + " " + hashSpa.get("negative");
		sTmpGen = sTmpGen + " " + getSpanishVerbForm(spaWord, numTense, numLico);
		return MyFunctions.upcaseString(sTmpGen);
	}

	/**
	 * Форма испанского глагола: неправильные из spa_exeption_verbs, правильные по окончаниям -ar/-er/-ir
	 */
	private String getSpanishVerbForm(String spaWord, int numTense, int numLico) {
		String sTenseKey = arTenseKeys[numTense];

		HashMap<String, Object> dicExeption = (HashMap<String, Object>) DataPoliglot.getHashSpaExeptionVerbs().get(spaWord);
		if (dicExeption != null && dicExeption.get(sTenseKey) != null) {
			return ((ArrayList<String>) dicExeption.get(sTenseKey)).get(numLico);
		}

		HashMap<String, Object> hashSpa = DataPoliglot.getHashSpaVerbs();
		if (numTense == 2) { // futuro simple: инфинитив + окончание
			return spaWord + ((ArrayList<String>) hashSpa.get("future")).get(numLico);
		}
		// основа + окончание группы
		String sGroup = spaWord.substring(spaWord.length() - 2);
		HashMap<String, Object> dicGroup = (HashMap<String, Object>) hashSpa.get(sGroup);
		return spaWord.substring(0, spaWord.length() - 2) + ((ArrayList<String>) dicGroup.get(sTenseKey)).get(numLico);
	}

	/**
	 * Пара [русский, иностранный] текущего предложения урока (currentNumSentence с 1; 0 - первое)
	 */
	public TaskSentence getSentenceFromSentence(Lesson objLesson, int typeSentence) {
		int numSentence = objLesson.currentNumSentence;
		if (numSentence < 1 || numSentence > objLesson.arSentencesLevel.size()) numSentence = 1;

		Object obj = objLesson.arSentencesLevel.get(numSentence - 1);
		ArrayList<String> arPair = (ArrayList<String>) obj;

		TaskSentence objTaskSentence = new TaskSentence();
		objTaskSentence.sentenseFrom = arPair.get(0);
		objTaskSentence.sentenseTo = arPair.get(1);
		objTaskSentence.fullSentenseFrom = arPair.get(0);
		objTaskSentence.fullSentenseTo = arPair.get(1);
		objTaskSentence.typeSentence = typeSentence;
		return objTaskSentence;
	}
}
