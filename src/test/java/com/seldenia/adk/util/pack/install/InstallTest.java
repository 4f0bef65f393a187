/*
 * Checks, under Robolectric with the app's own assets, that the Install helpers copy assets byte
 * for byte into a folder. A single asset lands under its last path segment. A directory copy keeps
 * its relative path. A file already in the folder is left alone. Each test gets a fresh temporary
 * folder and compares what was written against the same asset read back through the shared
 * AssetManager.
 */
package com.seldenia.adk.util.pack.install;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
	/**
	 * JUnit makes and deletes these folders for each test, so no test sees files another test
	 * wrote.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final AssetManager am = RuntimeEnvironment.getApplication().getAssets();

	/**
	 * Reads a whole asset into memory as the expected content; try-with-resources closes the
	 * stream even if reading fails.
	 */
	private byte[] asset(String name) throws IOException {
		try (InputStream in = am.open(name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void oneFileAndListAreCopiedIntoTheFolder() throws IOException {
		File dir = tmp.newFolder();
		// The asset "bin/stage.txt" is expected at dir/stage.txt, so the "bin" prefix is dropped
		// and only the file name is kept.
		Install.installAssetsOneFile(am, "bin/stage.txt", dir.getPath());
		assertArrayEquals(asset("bin/stage.txt"), Files.readAllBytes(new File(dir, "stage.txt").toPath()));
		Install.installAssetsList(am, new String[] { "bgm.ogg" }, dir.getPath());
		assertArrayEquals(asset("bgm.ogg"), Files.readAllBytes(new File(dir, "bgm.ogg").toPath()));
	}

	@Test
	public void dirIsCopiedUnderBin() throws IOException {
		File dir = tmp.newFolder();
		// The bin subfolder is made before the copy, so this test does not depend on
		// installAssetsDir creating it.
		new File(dir, "bin").mkdir();
		Install.installAssetsDir(am, "bin", dir.getPath());
		assertArrayEquals(asset("bin/stage.txt"), Files.readAllBytes(new File(dir, "bin/stage.txt").toPath()));
		// A root-level asset copied after the directory is expected beside bin, not inside it.
		Install.installAssetsOneFile(am, "bgm.ogg", dir.getPath());
		assertArrayEquals(asset("bgm.ogg"), Files.readAllBytes(new File(dir, "bgm.ogg").toPath()));
	}

	@Test
	public void existingFilesAreKept() throws IOException {
		File dir = tmp.newFolder();
		File old = new File(dir, "stage.txt");
		// "old" is written first. Both install calls below target the same name, and the last
		// assert shows that neither one replaced it.
		Files.write(old.toPath(), "old".getBytes(StandardCharsets.US_ASCII));
		Install.installAssetsOneFile(am, "bin/stage.txt", dir.getPath());
		Install.installAssetsList(am, new String[] { "stage.txt" }, dir.getPath());
		assertEquals("old", new String(Files.readAllBytes(old.toPath()), StandardCharsets.US_ASCII));
	}
}
