/*
 * Shared string keys: a store product ID and the setting names for lesson and training progress.
 */
package com.norvinia.poliglot16;

public class Constants {

	// данные по полной версии

	public static final String	SKU_FULL_VERSION		= "android.test.purchased";
	public final static String LAST_LESSON = "last_lesson";
	public static final String LAST_TRAINING = "last_training" ;
}
