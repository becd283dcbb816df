package com.taldevia.applicationworkflow.interaction.button;

import java.util.Collections;
import java.util.Map;

/**
 * The keys of the buttons. getKey() ("button_" and the lower-case name) is the id of the button's
 * image and its default label; every key is drawn as a font-awesome icon.
 */
public enum ButtonKey {
	ADD("button_add", "plus"),
	BACK("button_back", "arrow-left"),
	DELETE("button_delete", "trash"),
	DEPLOY("button_deploy", "plus-square"),
	DISPLAY("button_display", "eye"),
	DOWN("button_down", "arrow-down"),
	EDIT("button_edit", "pencil"),
	EXPORT("button_export", "download"),
	FILTER("button_filter", "filter"),
	IMPORT("button_import", "upload"),
	LOGIN("button_login", "sign-in"),
	LOGOUT("button_logout", "sign-out"),
	OVERFLOW("button_overflow", "ellipsis-v"),
	REDUCE("button_reduce", "minus-square"),
	RELOAD("button_reload", "refresh"),
	SAVE("button_save", "save"),
	SORT("button_sort", "sort"),
	UP("button_up", "arrow-up"),
	VALIDATE("button_validate", "check");

	//==========================================================================
	private final String key;
	private final String fontAwesomeName;
	//==========================================================================

	//==========================================================================
	private ButtonKey(String aKey, String aFontAwesomeName) {
		key = aKey;
		fontAwesomeName = aFontAwesomeName;
	}
	//==========================================================================

	//==========================================================================
	public String getKey() {
		return key;
	}

	public boolean isFontAwesomeName() {
		return fontAwesomeName != null;
	}

	/**
	 * The attributes that draw the icon, e.g. class="fa fa-save".
	 */
	public Map<String, String> getFontAwesomeNameCss() {
		return Collections.singletonMap("class", "fa fa-" + fontAwesomeName);
	}
	//==========================================================================
}
