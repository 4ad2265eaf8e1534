/*
 * Carries one exercise: the two sentence texts, the indices it was built from, and end-punctuated
 * copies filled by the grammar code.
 */
package com.norvinia.poliglot16.grammar;

public class TaskSentence {
	public String sentenseTo;
    public String sentenseFrom;
    public int typeSentence; //тип предложения
    public int numLico; //лицо
    public int numTense;
    
    public String fullSentenseFrom;
    public String fullSentenseTo;
    
    public String currentInoVerb;
    public String subSentenceString;

    public TaskSentence() {
        super();
    }

    /**
     * Appends each part after a space, then turns a double space in sentenseFrom into one. For
     * example, "yo como " plus "pan" gives "yo como  pan" and then "yo como pan"; sentenseTo gets
     * no such cleanup.
     */
    public void addSubToSentence(String strRusSub, String strInoSub) {
        sentenseFrom += " " + strRusSub;
     
        //убираем если два пробела
        sentenseFrom = sentenseFrom.replace("  "," ");
        sentenseTo += " " + strInoSub;
    }
}
