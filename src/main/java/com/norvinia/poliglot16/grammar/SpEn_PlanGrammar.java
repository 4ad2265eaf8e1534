/*
 * Builds one translation exercise at a time. generateLessonNumber dispatches on the lesson number,
 * and only lesson 1 has a branch. generateLesson_1 picks tense, person, verb and sentence type
 * from the lesson's level. getSentenceWithVerb asks GeneratorSentences for the English and Spanish
 * versions of a verb sentence. generateLessonNumber then adds end punctuation through Grammar and,
 * for generated lessons, fills the lesson's list of distractor words. The fields
 * currentTypeSentence, currentDicVerb and currentVerb carry state from the generating call into
 * this finishing step and into the next call, so an instance holds the state of only the latest
 * exercise.
 */
package com.norvinia.poliglot16.grammar;

import com.norvinia.poliglot16.DataPoliglot;
import com.norvinia.poliglot16.MyFunctions;

import java.util.HashMap;

public class SpEn_PlanGrammar {
	
	private Grammar objGrammar;
	/**
	 * Verb entry last looked up by getSentenceWithVerb; generateLessonNumber reads its
	 * third-person form and its "pastForm" entry to build distractors.
	 */
	private HashMap<String, Object> currentDicVerb; //текущий словарь
    private GeneratorSentences objGenSentences;
    
    String sTmpGrammar_en;
    /**
     * 0 is affirmative, 1 negative and 2 question, as the level cases below set it; setEndChar
     * reads it after generation.
     */
    int currentTypeSentence = 0; //текущий тип предложения
    String currentFullRusSentense = "";
    String currentFullInoSentense = "";
    TaskSentence objTaskSentencesTmp = null;
    
    String[] arCurrentSubSentence = null;
    String currentVerb = "";
    public int currentNumTense = 0;

    /**
     * Only this constructor sets objGrammar and objGenSentences, which generateLessonNumber and
     * getSentenceWithVerb both use.
     */
    public SpEn_PlanGrammar(Grammar objGrammarArg) {
        super();
        objGrammar = objGrammarArg;
        objGenSentences = new GeneratorSentences();
        objTaskSentencesTmp = new TaskSentence();
    }

    public SpEn_PlanGrammar() {
        super();
    }

    /**
     * For any lesson number other than 1 the result stays the empty TaskSentence created here.
     */
    public TaskSentence generateLessonNumber(Lesson objLesson) {
    	int currentLesson = objLesson.currentNumLesson;
        TaskSentence objTaskSentence = new TaskSentence();
        arCurrentSubSentence = null;

        switch (currentLesson) {
            case 1:
                objTaskSentence = generateLesson_1(objLesson);
                break;
           
            default:
                break;
        }

        // Reads currentTypeSentence as generateLesson_1 left it, so this must run after
        // generation; the source side is finished with the "sp" variant of setEndChar.
        if (objLesson.isSentencesSource || objLesson.isGenerateSource) { //заполняем основые поля объекта
            objTaskSentence.fullSentenseFrom = objGrammar.setEndChar(objTaskSentence.sentenseFrom, currentTypeSentence, "sp");
            objTaskSentence.fullSentenseTo = objGrammar.setEndChar(objTaskSentence.sentenseTo, currentTypeSentence);
        }

        if (objLesson.isGenerateSource) { //формируем массив лишних слов для генерации
            // The list is rebuilt on each call with four entries: the verb's third-person form,
            // its past form, one random helper word and one random pronoun.
            if (objLesson.arMiskWordsFromPlist.size() > 0) {
                objLesson.arMiskWordsFromPlist.clear();
            }
            // currentDicVerb is only refreshed by getSentenceWithVerb, and level 1 does not pass
            // through it, so at that level the forms of the previous verb are used.
            objLesson.arMiskWordsFromPlist.add(objGenSentences.getEng3licoVerb(currentDicVerb));
            objLesson.arMiskWordsFromPlist.add(currentDicVerb.get("pastForm").toString());
            String[] arLico = {"he","she","we"};
            String[] arHelpWord = {"doesn't","didn't","do"};
            objLesson.arMiskWordsFromPlist.add(arHelpWord[MyFunctions.getRnd(0,arHelpWord.length-1)]);
            objLesson.arMiskWordsFromPlist.add(arLico[MyFunctions.getRnd(0,arLico.length-1)]);
        }

        return objTaskSentence;
    }
    
    /**
     * Keeps the looked-up entry in currentDicVerb for later distractor building. English text goes
     * to sentenseTo, and Spanish text built from the entry's "spaWord" goes to sentenseFrom. A
     * verb missing from the table leaves currentDicVerb null, and reading "spaWord" from it then
     * throws.
     */
    public TaskSentence getSentenceWithVerb(String sVerb, int numLico, int numTense, int numTypeOfSentence, int numTypeOfTense) {
    	currentDicVerb = (HashMap<String, Object>)DataPoliglot.getHashInoVerbs().get(sVerb);
        TaskSentence objTaskSentence = new TaskSentence();
        objTaskSentence.sentenseTo = objGenSentences.generateEngSentenceVerb(currentDicVerb, numTense, numLico, numTypeOfTense, numTypeOfSentence);
        objTaskSentence.currentInoVerb = sVerb;
        objTaskSentence.numLico = numLico;
        objTaskSentence.numTense = numTense;
        objTaskSentence.typeSentence = numTypeOfSentence;

        sTmpGrammar_en = currentDicVerb.get("spaWord").toString();
        objTaskSentence.sentenseFrom = objGenSentences.generateSpanishSentenceVerb(sTmpGrammar_en, numTense, numLico, numTypeOfTense, numTypeOfSentence);

        return objTaskSentence;
    }

    private TaskSentence generateLesson_1(Lesson objLesson) { //возвращать сам объект предложения
        // Tense and person are random indices drawn with getRnd over 0–2 and 0–6.
        currentNumTense = MyFunctions.getRnd(0,2);
        int numLico = MyFunctions.getRnd(0, 6);
        // Without a lesson verb list, currentVerb keeps the verb from the previous call.
        if (objLesson.arVerbsLesson != null) {
            currentVerb = objLesson.arVerbsLesson[MyFunctions.getRnd(0,objLesson.arVerbsLesson.length-1)];
        }
        switch (objLesson.currentNumLevel) {
            case 0: //рандомный глаг в англ предл
                // A 1 (negative) is rerolled once. With three equally likely values, negatives
                // come out 1/9 of the time and each of the other two types 4/9.
                currentTypeSentence = MyFunctions.getRnd(0, 2);
                if (currentTypeSentence == 1) {
                    currentTypeSentence = MyFunctions.getRnd(0, 2);
                }
                objTaskSentencesTmp = getSentenceWithVerb(currentVerb, numLico, currentNumTense, currentTypeSentence, 0);
                break;
                
            case 1:
                // Takes a ready sentence from the lesson instead of generating one;
                // currentTypeSentence is not set here, so end punctuation uses the value from the
                // previous call.
                objTaskSentencesTmp = objGenSentences.getSentenceFromSentence(objLesson, 0);
                break;
                
            case 2: // что-то одно УТВЕРДИТЕЛЬНОЕ
                currentTypeSentence = 0;
                objTaskSentencesTmp = getSentenceWithVerb(currentVerb, numLico, currentNumTense, currentTypeSentence, 0);
                break;
                
            case 3: // что-то одно ОТРИЦАНИЕ
                currentTypeSentence = 1;
                objTaskSentencesTmp = getSentenceWithVerb(currentVerb, numLico, currentNumTense, currentTypeSentence, 0);
                break;

            case 4:
    	        currentTypeSentence = 2; // что-то одно ВОПРОС
                objTaskSentencesTmp = getSentenceWithVerb(currentVerb, numLico, currentNumTense, currentTypeSentence, 0);
                break;

            case 5:
                // Same weighting as level 0.
                currentTypeSentence = MyFunctions.getRnd(0, 2);
                if (currentTypeSentence == 1) {
                    currentTypeSentence = MyFunctions.getRnd(0, 2);
                }
                objTaskSentencesTmp = getSentenceWithVerb(currentVerb, numLico, currentNumTense, currentTypeSentence, 0);
                break;

            default:
                // Unknown levels yield null.
                objTaskSentencesTmp = null;
                break;
        }

        return objTaskSentencesTmp;
    }
    
}
