/*
 * Builds the top-level locker settings by walking the pull parser from its current event. The
 * locker tag supplies the wallpaper. The menu, number and graphic tags each get a fresh sub-config
 * that parses from that tag onward on the same parser. Errors are printed and end the walk, and
 * fields filled so far are kept.
 */
package com.dornelin.appsmob.public_.locker.config2;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class LockerConfig {

	public String wallpaper;
	public MenuConfig menu;
	public NumberConfig number;
	public GraphicConfig graphic;
	
	public void parse(XmlPullParser xp) {
		try {
			int event = xp.getEventType();
			// The sub-parsers advance the shared parser, so this loop resumes wherever each one
			// stopped.
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event) {
				case XmlPullParser.START_TAG: {
					String name = xp.getName();
					if("locker".equals(name)) {
						wallpaper = xp.getAttributeValue(null, "wallpaper");
					} else if("menu".equals(name)) {
						menu = new MenuConfig();
						menu.parse(xp);
					} else if("number".equals(name)) {
						number = new NumberConfig();
						number.parse(xp);
					} else if("graphic".equals(name)) {
						graphic = new GraphicConfig();
						graphic.parse(xp);
					}
				}
					break;
				};
				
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
