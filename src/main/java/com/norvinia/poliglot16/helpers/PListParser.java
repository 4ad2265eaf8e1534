/*
 * Parses a plist XML stream into nested HashMap and ArrayList objects, with strings, Integers,
 * Booleans, byte arrays, Dates and Floats as leaves. A stack holds the open containers: each
 * opening dict or array tag is added to the current top container and then pushed, scalar values
 * are added to the top, and closing tags pop. The outermost container becomes root. The
 * constructor parses at once, so callers read root and isValidPList after construction.
 */
package com.norvinia.poliglot16.helpers;

import android.util.Log;
import android.util.Xml;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import org.xmlpull.v1.XmlPullParser;

public class PListParser {

	public Boolean isValidPList;
	public Object root;
	Stack<Object> stack;

	public PListParser(InputStream inputStream){
		isValidPList = false;
		stack = null;
		root = null;
		parse(inputStream);

	}

	public void parse(InputStream inputStream) {

		XmlPullParser parser = Xml.newPullParser();

		try {
			// A null encoding lets the parser detect it from the stream.
			parser.setInput(inputStream, null);

			int event = parser.getEventType();
			Boolean handlingFinished = false;

			String key= null;
			stack = new Stack<Object>();

			// Stops at the end of the document or at the closing plist tag, whichever comes first.
			while (event != XmlPullParser.END_DOCUMENT && !handlingFinished) {
				String name;

				switch (event) {
				case XmlPullParser.START_TAG:
					name = parser.getName();

					if(name.equalsIgnoreCase(PListConstants.TAG_PLIST)){
						// Marks the file valid and skips the root check below, since the stack is
						// still empty at this point.
						isValidPList = true ;
						break;
					}
					// Any element before the plist tag aborts parsing; the exception is caught
					// below, leaving root null.
					if(!isValidPList){
						throw new PListInvalidException("File not valid PList.");
					}
					if (name.equalsIgnoreCase(PListConstants.TAG_DICT)) {
						HashMap<String ,Object> tmpDict =  new HashMap<String,Object>();
						pushObjectToTopContainer(key, tmpDict);
						stack.push(tmpDict);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)) {
						ArrayList<Object> tmpArr = new ArrayList<Object>();
						pushObjectToTopContainer(key, tmpArr);
						stack.push(tmpArr);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_KEY)) {
						// The key stays set until the next key tag, so each dict value is stored
						// under the most recent key.
						key=  parser.nextText();
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_INTEGER)) {
						pushObjectToTopContainer(key, new Integer (parser.nextText()));
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_STRING)) {
						pushObjectToTopContainer(key, parser.nextText());
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_BOOL_FALSE)) {
						pushObjectToTopContainer(key, false);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_BOOL_TRUE)) {
						pushObjectToTopContainer(key, true);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_DATA)) {
						// Keeps the bytes of the element text as written, using the platform
						// default charset, with no decoding.
						byte[] data = parser.nextText().getBytes();
						pushObjectToTopContainer(key, data);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_DATE)) {
						// Plist dates are ISO 8601 in UTC, e.g. 2011-01-01T00:00:00Z.
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
						dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
						Date dt = dateFormat.parse(parser.nextText());
						pushObjectToTopContainer(key, dt);
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_REAL)) {
						// Text is trimmed before parsing; a malformed number ends parsing through
						// the catch below.
						Float val = new Float (Float.parseFloat(parser.nextText().trim()));
						pushObjectToTopContainer(key, val);
					}
					// The first container pushed becomes root.
					if(root == null){
						root = stack.peek();
					}
					break;

				case XmlPullParser.END_TAG :
					name = parser.getName();
					if(name.equalsIgnoreCase(PListConstants.TAG_DICT) || name.equalsIgnoreCase(PListConstants.TAG_PLIST_ARRAY)){

						// The empty check keeps an unbalanced closing tag from throwing.
						if(!stack.empty()){
							stack.pop();
						}
					}
					else if (name.equalsIgnoreCase(PListConstants.TAG_PLIST)) {
						handlingFinished = true;
					}

				default:
					break;
				}

				event = parser.next();


			}

		} catch (Exception ex) {

			// Any failure stops parsing and is only logged; whatever was built so far stays in
			// root.
			Log.v("parse", String.valueOf(ex.getLocalizedMessage()));
			ex.printStackTrace();
		}

	}
	/**
	 * Arrays append the value and dicts put it under key. Classes must match exactly, and a value
	 * arriving with an empty stack is dropped.
	 */
	private void pushObjectToTopContainer(String key ,Object object){
		if(!stack.empty()){
			Object topContainer = stack.peek();
			if(topContainer != null)
			{
				if(topContainer.getClass() == ArrayList.class){
					ArrayList<Object> arr = (ArrayList<Object>)topContainer;
					arr.add(object);
				}
				else if(topContainer.getClass() == HashMap.class){
					HashMap<String,Object> dict = (HashMap<String,Object>)topContainer;
					dict.put(key,object);
				}
			}

		}
	}

	public  class PListConstants {
		public static final String TAG_PLIST = "plist";
		public static final String TAG_DICT = "dict";
		public static final String TAG_PLIST_ARRAY ="array";
		public static final String TAG_KEY = "key";
		public static final String TAG_INTEGER = "integer";
		public static final String TAG_STRING = "string";
		public static final String TAG_BOOL_FALSE = "false";
		public static final String TAG_BOOL_TRUE ="true";
		public static final String TAG_DATA ="data";
		public static final String TAG_DATE ="date";
		public static final String TAG_REAL  ="real";
	}

	public  class PListInvalidException extends Exception {
		private static final long serialVersionUID = 1L;

		public PListInvalidException(String err) {
			super(err);
		}
	}

}
