package com.taldevia.util.file.type;

/**
 * What a file holds; FileType gives the file types of each.
 */
public enum FileDataType {
	IMAGE
}
