/*
 * Tests AssetsFileSystem, a singleton that reads app assets as files with a position. Paths are
 * normalised by resolving . and .., optionally joined to a current directory, and opened; a 21
 * byte stage.txt is read, sought and closed, and a raw descriptor is opened for an uncompressed
 * asset.
 */
package com.seldenia.adk.util.pack.assetsfilesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class AssetsFileSystemTest {
	private final AssetsFileSystem fs = AssetsFileSystem.getInstance();

	@Before
	public void init() {
		fs.setContext(RuntimeEnvironment.getApplication());
	}

	/**
	 * Decodes the first n bytes of the file's buffer as ASCII; the checks show each read fills the
	 * buffer from index 0.
	 */
	private static String text(AssetsFileSystem.AssetsFile f, int n) {
		return new String(f.data, 0, n, StandardCharsets.US_ASCII);
	}

	@Test
	public void fileIsReadSeekedFromTheStartAndClosed() {
		// bin/./x/../stage.txt resolves to bin/stage.txt.
		AssetsFileSystem.AssetsFile f = fs.openAssetFileAndroid("bin/./x/../stage.txt");
		assertEquals(21, f.length);
		fs.readAssetFileAndroid(f, 4);
		assertEquals("0123", text(f, 4));
		assertEquals(4, f.position);
		// Seek returns the new position, and seeking back to 2 works too, so positions count from
		// the file start.
		assertEquals(10, fs.seekAssetFileAndroid(f, 10));
		fs.readAssetFileAndroid(f, 3);
		assertEquals("ABC", text(f, 3));
		assertEquals(2, fs.seekAssetFileAndroid(f, 2));
		fs.readAssetFileAndroid(f, 2);
		assertEquals("23", text(f, 2));
		// Reading 4 bytes from 19 stops at the end, leaving the position at the 21 byte length.
		fs.seekAssetFileAndroid(f, 19);
		fs.readAssetFileAndroid(f, 4);
		assertEquals(21, f.position);
		fs.closeAssetsFileAndroid(f);
		// Close drops the stream and replaces the buffer with an empty array.
		assertNull(f.is);
		assertEquals(0, f.data.length);
	}

	@Test
	public void currentDirIsJoinedToTheName() {
		// bin/sub/../ resolves to bin/, so stage.txt opens bin/stage.txt; DeSetCurDir clears it so
		// the later full path is not joined to it.
		fs.SetCurDir("bin/sub/../");
		AssetsFileSystem.AssetsFile f = fs.openAssetFileAndroid("stage.txt");
		fs.DeSetCurDir();
		assertEquals(21, f.length);
		fs.closeAssetsFileAndroid(f);
		assertEquals(21, fs.openAssetFileAndroid("bin/stage.txt").length);
	}

	@Test
	public void descriptorOfAnUncompressedAssetIsValid() {
		// An asset descriptor can only be opened for an asset stored uncompressed in the APK.
		assertTrue(fs.openFileDescriptorAndroid("bgm.ogg").valid());
	}

	/**
	 * Paths whose .. would climb above the root come back unchanged from the private converter,
	 * called by reflection.
	 */
	@Test
	public void pathsThatClimbAboveTheRootAreLeftAsGiven() {
		for (String path : new String[] { "../bin/stage.txt", "bin/../../stage.txt" })
			assertEquals(path, ReflectionHelpers.callInstanceMethod(fs, "__CovertRelativeToAbsolutePath",
					ClassParameter.from(String.class, path)));
	}
}
