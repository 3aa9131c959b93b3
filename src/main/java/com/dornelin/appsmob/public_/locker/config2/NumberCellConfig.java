/*
 * Parses one number-pad cell. The number comes from the current tag's attribute, and the
 * foreground and background images come from nested tags. The walk stops at the closing cell tag
 * so the enclosing loop resumes right after it.
 */
package com.dornelin.appsmob.public_.locker.config2;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class NumberCellConfig {

	public int number;
	
	public String foregroundImage;
	
	public String backgroundImage;
	public String backgroundPressImage;
	
	public void parse(XmlPullParser xp) {
		// This parseInt sits outside the try, so a missing or bad number attribute throws to the
		// caller instead of being printed here.
		number = Integer.parseInt(xp.getAttributeValue(null, "number"));
		try {
			int event = xp.getEventType();
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event) {
				case XmlPullParser.START_TAG: {
					String name = xp.getName();
					if("foreground".equals(name)) {
						foregroundImage = xp.getAttributeValue(null, "image");
					} else if("background".equals(name)) {
						backgroundImage = xp.getAttributeValue(null, "image");
						backgroundPressImage = xp.getAttributeValue(null, "imagePress");
					}
				}
					break;
				case XmlPullParser.END_TAG: {
					if("cell".equals(xp.getName())) {
						return;
					}
				}
					break;
				}
				
				event = xp.next();
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		return ObjectDumper.dumpFields(getClass(), this, "\n");
	}
}
