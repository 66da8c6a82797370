/*
 * Tests AssetCryptImpl through the AssetCrypt interface: known paths give text of fixed lengths
 * and an unknown path gives null. A second test reloads the class where TiVerify cannot be found,
 * to check that a failed filter yields empty text.
 */
package com.lanlevia.rastreador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.URL;
import java.net.URLClassLoader;

import org.appcelerator.kroll.util.KrollAssetHelper;
import org.junit.Test;

public class AssetCryptImplTest
{
	@Test
	public void readsPackagedAssetsAndNullForUnknown() {
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		assertEquals(80, crypt.readAsset("alloy/CFG.js").length());
		assertEquals(1024, crypt.readAsset("app.js").length());
		assertEquals(448, crypt.readAsset("_app_props_.json").length());
		assertNull(crypt.readAsset("nope.js"));
	}

	@Test
	public void failedFilterGivesEmptyText() throws Exception {
		URL classes = AssetCryptImpl.class.getProtectionDomain().getCodeSource().getLocation();
		// Loads the same classes on its own, without the runtime's TiVerify.
		ClassLoader noTiVerify = new URLClassLoader(new URL[] { classes }, null) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals("org.appcelerator.titanium.TiVerify")) {
					throw new ClassNotFoundException(name);
				}
				return super.loadClass(name, resolve);
			}
		};
		// Reflection is needed because this class differs from the test's AssetCryptImpl and
		// cannot be cast to it.
		Class<?> c = noTiVerify.loadClass(AssetCryptImpl.class.getName());
		Object crypt = c.getConstructor().newInstance();
		// A known path gives "" rather than null when TiVerify is missing.
		assertEquals("", c.getMethod("readAsset", String.class).invoke(crypt, "app.js"));
	}
}
