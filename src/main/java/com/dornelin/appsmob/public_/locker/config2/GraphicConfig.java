/*
 * Fills the graphic settings from a pull parser. The wallpaper and the check-animation flag come
 * from the current tag's attributes. The loop then walks forward, filling the paint colors and
 * sizes, the three images, and one CellConfig for each cell tag. Tags it does not know are
 * skipped.
 */
package com.dornelin.appsmob.public_.locker.config2;

import java.util.ArrayList;
import java.util.List;

import com.dornelin.appsmob.public_.utils.common.ObjectDumper;

import org.xmlpull.v1.XmlPullParser;

public class GraphicConfig {

	public String wallpaper;
	
	public String normalPaintColor;
	public int normalPaintSize;
	public String errorPaintColor;
	public int errorPaintSize;
	
	public String normalImage;
	public String checkImage;
	public String errorImage;
	
	public boolean hasCheckAnim;
	
	public List<CellConfig> cells = new ArrayList<CellConfig>();
	
	public void parse(XmlPullParser xp) {
		wallpaper = xp.getAttributeValue(null, "wallpaper");
		// Boolean.parseBoolean yields false when the attribute is absent, since getAttributeValue
		// then returns null.
		hasCheckAnim = Boolean.parseBoolean(xp.getAttributeValue(null, "hasCheckAnim"));

		try {
			// The walk begins at the current event, the graphic tag itself, which matches no
			// branch. Its only exit is END_DOCUMENT, so it reads the rest of the document.
			int event = xp.getEventType();
			while(event != XmlPullParser.END_DOCUMENT) {
				switch(event) {
				case XmlPullParser.START_TAG: {
					String name = xp.getName();
					if("paintNormal".equals(name)) {
						normalPaintColor = xp.getAttributeValue(null, "color");
						normalPaintSize = Integer.parseInt(xp.getAttributeValue(null, "size"));
					} else if("paintError".equals(name)) {
						errorPaintColor = xp.getAttributeValue(null, "color");
						errorPaintSize = Integer.parseInt(xp.getAttributeValue(null, "size"));
					} else if("normal".equals(name)) {
						normalImage = xp.getAttributeValue(null, "image");
					} else if("error".equals(name)) {
						errorImage = xp.getAttributeValue(null, "image");
					} else if("check".equals(name)) {
						checkImage = xp.getAttributeValue(null, "image");
					} else if("cell".equals(name)) {
						CellConfig cc = new CellConfig();
						// CellConfig reads only attributes, so the next() below continues from the
						// cell tag.
						cc.parse(xp);
						cells.add(cc);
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
