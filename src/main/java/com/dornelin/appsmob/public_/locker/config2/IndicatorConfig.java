/*
 * Reads the indicator's base, check and error image names and the hasSpace flag from the current
 * tag's attributes, without moving the parser.
 */
package com.dornelin.appsmob.public_.locker.config2;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class IndicatorConfig {

	public String image;
	
	public String checkImage;
	public String errorImage;
	
	public boolean hasSpace;
	
	public void parse(XmlPullParser xp) {
		image = xp.getAttributeValue(null, "image");
		
		checkImage = xp.getAttributeValue(null, "imageCheck");
		errorImage = xp.getAttributeValue(null, "imageError");
		
		// An absent hasSpace attribute parses to false.
		hasSpace = Boolean.parseBoolean(xp.getAttributeValue(null, "hasSpace"));
	}
	
	@Override
	public String toString() {
		return ObjectDumper.dumpFields(getClass(), this, "\n");
	}
}
