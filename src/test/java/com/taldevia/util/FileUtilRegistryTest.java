/*
 * Covers the file name helpers, whole-stream reading and how a Registry matches keys. The registry
 * test uses two key classes with equal sub-keys to show that the key class takes part in the
 * match.
 */
package com.taldevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taldevia.util.file.FileUtil;
import com.taldevia.util.file.type.FileDataType;
import com.taldevia.util.file.type.FileType;
import com.taldevia.util.registry.Registry;
import com.taldevia.util.registry.RegistryKey;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

public class FileUtilRegistryTest {

	@Test
	public void fileExtensionAndType() {
		assertEquals("png", FileUtil.getFileExtension("images/save.png"));
		// A name without a dot gives an empty extension, not null.
		assertEquals("", FileUtil.getFileExtension("images/save"));
		// The upper-case PNG extension still maps to FileType.PNG.
		assertEquals(FileType.PNG, FileType.getType(FileUtil.getFileExtension("images/EMPTY.PNG")));
		assertNull(FileType.getType("txt"));
		assertNull(FileType.getType(""));
		assertEquals(FileType.PNG, FileType.getTypeList(FileDataType.IMAGE).get(0));
	}

	@Test
	public void contentIsTheWholeStreamAsUtf8() throws Exception {
		// 20000 copies of é make 40000 UTF-8 bytes at two bytes each, so a reader that stopped
		// early or split a character would not give back the same text.
		final char[] aLongText = new char[20000];
		Arrays.fill(aLongText, 'é');
		final String aText = "{\"name\":\"" + new String(aLongText) + "\"}";
		final boolean[] isClosed = { false };
		// close is overridden to record that getContent closes the stream it is given.
		final ByteArrayInputStream aStream = new ByteArrayInputStream(aText.getBytes(StandardCharsets.UTF_8)) {
			@Override
			public void close() {
				isClosed[0] = true;
			}
		};
		assertEquals(aText, FileUtil.getContent(aStream));
		assertTrue(isClosed[0]);
	}

	/**
	 * A key made only of its sub-key, so lookups below use fresh instances with the same text
	 * rather than the stored one.
	 */
	static class Key extends RegistryKey {
		private static final long serialVersionUID = 1L;
		private final String key;

		Key(String aKey) {
			key = aKey;
		}

		@Override
		public String getSubKey() {
			return key;
		}
	}

	static class OtherKey extends Key {
		private static final long serialVersionUID = 1L;

		OtherKey(String aKey) {
			super(aKey);
		}
	}

	@Test
	public void registryFindsAValueWithAFreshKey() {
		final Registry<Key, Boolean> aRegistry = new Registry<Key, Boolean>();
		aRegistry.put(new Key("Order_42"), Boolean.TRUE);
		// A second put with an equal key replaces the value: one value remains, and it is FALSE.
		aRegistry.put(new Key("Order_42"), Boolean.FALSE);
		assertTrue(aRegistry.exists(new Key("Order_42")));
		assertEquals(Boolean.FALSE, aRegistry.get(new Key("Order_42")));
		assertEquals(1, aRegistry.getValues().size());
		assertNull(aRegistry.get(new Key("Order_43")));
		// The same sub-key under OtherKey is not found.
		assertFalse(aRegistry.exists(new OtherKey("Order_42")));
	}
}
