/*
 * Runs SDKFactory.load against the test assets and checks the files left in the app's private
 * syverio directory. The tests cover which plugin is copied, that an existing copy is kept, and
 * that an upgrade_ file replaces it. They also cover the fallback order when a copy cannot be
 * written.
 */
package com.syverio.client.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.syverio.client.api.utils.XGInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Which plugin file SDKFactory takes from the assets, listed as syverio-null.apk,
 * syverio-store.apk, syverio-test.apk and syverio_config.json (src/test/assets).
 */
@RunWith(RobolectricTestRunner.class)
public class SDKFactoryTest {

	private Context app;
	private File dir;

	/**
	 * The directory is emptied first so that a copy from an earlier load cannot satisfy a test;
	 * deleting a link left by unwritable removes only the link.
	 */
	@Before
	public void emptyPluginDir() {
		app = RuntimeEnvironment.getApplication();
		dir = app.getDir("syverio", Context.MODE_PRIVATE);
		for (File file : dir.listFiles()) {
			file.delete();
		}
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(new File(dir, name).toPath()));
	}

	/** A file that exists() denies and that no copy can write, as after a failed copy. */
	private void unwritable(String name) throws Exception {
		// The link points into a subdirectory that nothing creates, so the link dangles and every
		// write through it fails.
		Files.createSymbolicLink(new File(dir, name).toPath(), new File(dir, "missing/" + name).toPath());
	}

	@Test
	public void configGivesTheChannelId() {
		// XGInfo is static, so the value is cleared first; only the config can then make it demo.
		XGInfo.setChannelId(null);
		XGInfo.loadFromConfig(app);
		assertEquals("demo", XGInfo.getChannelId());
	}

	@Test
	public void namedPluginIsCopiedOnce() throws Exception {
		SDKFactory.load(app);
		assertEquals("named plugin", read("syverio-store.apk"));
		assertFalse(new File(dir, "syverio-test.apk").exists());

		// Changing the copy and loading again shows that an existing plugin is not overwritten.
		Files.write(new File(dir, "syverio-store.apk").toPath(), "kept".getBytes());
		SDKFactory.load(app);
		assertEquals("kept", read("syverio-store.apk"));
	}

	@Test
	public void upgradeFileReplacesThePlugin() throws Exception {
		Files.write(new File(dir, "syverio-store.apk").toPath(), "old".getBytes());
		Files.write(new File(dir, "upgrade_syverio-store.apk").toPath(), "upgraded".getBytes());
		SDKFactory.load(app);
		assertEquals("upgraded", read("syverio-store.apk"));
		assertFalse(new File(dir, "upgrade_syverio-store.apk").exists());
	}

	@Test
	public void fallsBackToTestThenNullPluginThenOwnClassLoader() throws Exception {
		unwritable("syverio-store.apk");
		SDKFactory.load(app);
		assertEquals("test plugin", read("syverio-test.apk"));

		new File(dir, "syverio-test.apk").delete();
		unwritable("syverio-test.apk");
		SDKFactory.load(app);
		assertEquals("null plugin", read("syverio-null.apk"));

		new File(dir, "syverio-null.apk").delete();
		unwritable("syverio-null.apk");
		SDKFactory.load(app);
		assertNotNull(SDKFactory.getSDK());
	}
}
