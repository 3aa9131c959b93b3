/*
 * Collects the number screen settings. The wallpaper and press-animation flag come from the number
 * tag, then an IndicatorConfig and one NumberCellConfig for each cell come from nested tags. The
 * walk returns at the closing number tag.
 */
package com.dornelin.appsmob.public_.locker.config2;

import java.util.ArrayList;
import java.util.List;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class NumberConfig {

	public String wallpaper;
	public boolean hasPressAnim;
	public IndicatorConfig indicator;
	public List<NumberCellConfig> cells = new ArrayList<NumberCellConfig>();
	
	public void parse(XmlPullParser xp) {
		try {
			wallpaper = xp.getAttributeValue(null, "wallpaper");
			hasPressAnim = Boolean.parseBoolean(xp.getAttributeValue(null, "hasPressAnim"));
			
			int event = xp.getEventType();
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event) {
				case XmlPullParser.START_TAG: {
					String name = xp.getName();
					if("indicator".equals(name)) {
						indicator = new IndicatorConfig();
						indicator.parse(xp);
					} else if("cell".equals(name)) {
						NumberCellConfig ncc= new NumberCellConfig();
						// The cell parser consumes up to its own end tag, so its foreground and
						// background tags never reach this loop. An exception it throws ends this
						// loop too, through the catch below.
						ncc.parse(xp);
						cells.add(ncc);
					}
				}
					break;
				case XmlPullParser.END_TAG: {
					if("number".equals(xp.getName())) {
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
