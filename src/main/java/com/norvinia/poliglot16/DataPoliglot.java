/*
 * Lazily loads and caches each plist dictionary from the app's assets, one static field per file.
 * Each getter parses its file through MyFunctions.getHashFromFile on the first call and returns
 * the same map afterwards. All maps share process lifetime, so edits to a returned map are seen by
 * every later caller.
 */
package com.norvinia.poliglot16;

import java.util.HashMap;

public class DataPoliglot {
	/**
	 * Нулевые объекты основных словарей
	 * 
	 */
	public static HashMap<String, Object> hashInoVerbs;
	/**
	 * Each cache field stays null until its getter runs; reading one directly before that yields
	 * null.
	 */
	private static HashMap<String, Object> hashEnRuGrammarList;
	private static HashMap<String, Object> hashSpaGrammarList;
	private static HashMap<String, Object> hashCommonGrammar;
	private static HashMap<String, Object> hashRusVerbs;
	private static HashMap<String, Object> hashEngGrammarList;
	private static HashMap<String, Object> hashEngHelpVerbs;
	private static HashMap<String, Object> hashSpaExeptionVerbs;
    private static HashMap<String, Object> helpVerbStringsList;
	private static HashMap<String, Object> hashSpaVerbs;

	/**
	 * Возвращает HashMap, загружая его из файла при первом обращении
	 */
	public static HashMap<String, Object> getHashInoVerbs() {
		// Because the check is on null, a load that returned null is retried on the next call
		// instead of being cached.
		if (hashInoVerbs==null){
			hashInoVerbs = MyFunctions.getHashFromFile("en_verbs.plist");
		}
		
		return hashInoVerbs;
	}
	public static HashMap<String, Object> getHashRusVerbs() {
        if (hashRusVerbs==null){
        	hashRusVerbs = MyFunctions.getHashFromFile("rus_verbs.plist");
		}
		
		return hashRusVerbs;
	}
	public static HashMap<String, Object> getHashSpaVerbs() {
		if (hashSpaVerbs==null){
			hashSpaVerbs = MyFunctions.getHashFromFile("spa_verbs.plist");
		}

		return hashSpaVerbs;
	}
	public static HashMap<String, Object> getHashSpaGrammarList() {
        if (hashSpaGrammarList==null){
        	hashSpaGrammarList = MyFunctions.getHashFromFile("spa_grammarList.plist");
		}
		
		return hashSpaGrammarList;
	}
	/**
	 * Caches rus_common_grammar.plist in hashCommonGrammar, so the method name and the field name
	 * differ.
	 */
	public static HashMap<String, Object> getHashRusGrammar() {
		if (hashCommonGrammar==null){
			hashCommonGrammar = MyFunctions.getHashFromFile("rus_common_grammar.plist");
		}

		return hashCommonGrammar;
	}
    public static HashMap<String, Object> getHashEngHelpVerbs() {
		if (hashEngHelpVerbs==null){
			hashEngHelpVerbs = MyFunctions.getHashFromFile("en_help_verb_strings.plist");
		}
		
		return hashEngHelpVerbs;
	}
	public static HashMap<String, Object> getHashEngGrammarList() {
        if (hashEngGrammarList==null){
        	hashEngGrammarList = MyFunctions.getHashFromFile("en_grammarList.plist");
		}
		
		return hashEngGrammarList;
	}
	public static HashMap<String, Object> getHashSpaExeptionVerbs() {
        if (hashSpaExeptionVerbs==null){
        	hashSpaExeptionVerbs = MyFunctions.getHashFromFile("spa_exeption_verbs.plist");
		}

		return hashSpaExeptionVerbs;
	}
	public static HashMap<String, Object> getHashEnRuGrammarList() {
		if (hashEnRuGrammarList==null){
			hashEnRuGrammarList = MyFunctions.getHashFromFile("EnRu_grammarList.plist");
		}

		return hashEnRuGrammarList;
	}
}
