package com.dornelin.appsmob.public_.box.media3;

import java.util.ArrayList;
import java.util.List;

/**
 * One "by genre" group of the file picker: its icons, its name and the files whose extension is
 * listed in extensions.
 */
public class BoxGroup {

	/** Icon of the group row. */
	public int iconResId;

	/** Icon given to each file entry of the group. */
	public int entryIcon;

	/** String resource of the group name. */
	public int name;

	/** Extensions (without the dot) that belong to this group. */
	public String[] extensions;

	/** Files of this group; starts empty. */
	public List<FileEntry> items = new ArrayList<FileEntry>();

	public BoxGroup(int iconResId, int entryIcon, int name, String[] extensions) {
		this.iconResId = iconResId;
		this.entryIcon = entryIcon;
		this.name = name;
		this.extensions = extensions;
	}
}
