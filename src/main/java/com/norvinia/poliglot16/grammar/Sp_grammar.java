/*
 * Holds one generateLessonNumber method whose body is empty, so calling it does nothing.
 */
package com.norvinia.poliglot16.grammar;

public class Sp_grammar {
	public void generateLessonNumber() {
    }
}
