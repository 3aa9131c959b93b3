/*
 * Reads one cell's number and three image names from the attributes of the parser's current tag,
 * without advancing the parser.
 */
package com.dornelin.appsmob.public_.locker.config2;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class CellConfig {

	public int number;
	public String normalImage;
	public String checkImage;
	public String errorImage;
	
	public void parse(XmlPullParser xp) {
		// A missing or non-numeric number attribute throws NumberFormatException out of parse,
		// because nothing here catches it.
		number = Integer.parseInt(xp.getAttributeValue(null, "number"));
		normalImage = xp.getAttributeValue(null, "normal");
		checkImage = xp.getAttributeValue(null, "check");
		errorImage = xp.getAttributeValue(null, "error");
	}
	
	@Override
	public String toString() {
		return ObjectDumper.dumpFields(getClass(), this, "\n");
	}
}
