package com.taldevia.util.file.type;

import java.util.ArrayList;
import java.util.List;

/**
 * File types by extension: the lower-case constant name is the extension.
 */
public enum FileType {
	// the declaration order is the search order of getTypeList
	PNG(FileDataType.IMAGE),
	JPG(FileDataType.IMAGE),
	JPEG(FileDataType.IMAGE),
	GIF(FileDataType.IMAGE),
	SVG(FileDataType.IMAGE);

	private final FileDataType dataType;

	FileType(FileDataType aDataType) {
		this.dataType = aDataType;
	}

	/**
	 * The file types holding that kind of data, in declaration order.
	 */
	public static List<FileType> getTypeList(FileDataType aDataType) {
		final List<FileType> aTypeList = new ArrayList<FileType>();
		for (FileType aType : values()) {
			if (aType.dataType == aDataType) {
				aTypeList.add(aType);
			}
		}
		return aTypeList;
	}

	/**
	 * The type of that extension, whatever its case; null for an unknown or null extension.
	 */
	public static FileType getType(String anExtension) {
		for (FileType aType : values()) {
			if (aType.name().equalsIgnoreCase(anExtension)) {
				return aType;
			}
		}
		return null;
	}
}
