/*
 * Reads the head tag's foreground image, walking from the current event until the closing menu
 * tag. Stopping there leaves the caller's parser on that end tag.
 */
package com.dornelin.appsmob.public_.locker.config2;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class MenuConfig {

	public String headFgImage;
	
	public void parse(XmlPullParser xp) {
		try {
			int event = xp.getEventType();
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event) {
				case XmlPullParser.START_TAG: {
					if("head".equals(xp.getName())) {
						headFgImage = xp.getAttributeValue(null, "fgImage");
					}
				}
					break;
				case XmlPullParser.END_TAG: {
					if("menu".equals(xp.getName())) {
						// Returning here, rather than breaking, ends the walk at the menu's end
						// tag so LockerConfig can continue with the next sibling.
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
