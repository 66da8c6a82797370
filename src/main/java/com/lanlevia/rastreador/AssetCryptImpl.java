/*
 * Serves app asset text from one in-memory byte blob. A fixed map gives each asset path an offset
 * and length into the blob. readAsset looks up the path and passes that slice to a filter method,
 * found by reflection in the Titanium runtime, then turns the filtered bytes into a String. All
 * state is static and built once at class load, so no setup call is needed before lookups.
 */
package com.lanlevia.rastreador;

import java.lang.reflect.Method;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class AssetCryptImpl
	implements KrollAssetHelper.AssetCrypt
{
	/**
	 * ISO-8859-1 maps each char to exactly one byte, so range offsets counted in chars index the
	 * bytes directly.
	 */
	private final static byte[] assetsBytes =
		Charset.forName("ISO-8859-1").encode(
			initAssetsBytes()).array();

	// Stands in for the build's generated, encrypted asset data, which is not in the sources:
	// a blank blob of the full size, the end of the last range (118240 + 448).
	private static CharBuffer initAssetsBytes() {
		return CharBuffer.allocate(118688);
	}

	/**
	 * Slice of the blob covering bytes offset up to, but not including, offset plus length.
	 */
	private static class Range {
		int offset;
		int length;
		public Range(int offset, int length) {
			this.offset=offset;
			this.length=length;
		}
	}

	private final static Map<String,Range> assets = initAssets();
	/**
	 * Ranges lie end to end with no gaps: each offset is the previous offset plus its length, e.g.
	 * 0+80=80 for app.js and 80+1024=1104 for alloy/backbone.js. The map is wrapped unmodifiable
	 * so it cannot change after load.
	 */
	private static Map<String,Range> initAssets() {
		Map<String,Range> m = new HashMap<String,Range>();
		m.put("alloy/CFG.js",new Range(0, 80));
		m.put("app.js",new Range(80, 1024));
		m.put("alloy/backbone.js",new Range(1104, 16416));
		m.put("alloy/constants.js",new Range(17520, 4720));
		m.put("alloy/controllers/BaseController.js",new Range(22240, 1584));
		m.put("alloy/controllers/historico.js",new Range(23824, 1312));
		m.put("alloy/controllers/importar.js",new Range(25136, 2624));
		m.put("alloy/controllers/index.js",new Range(27760, 19584));
		m.put("alloy/controllers/sobre.js",new Range(47344, 3568));
		m.put("alloy/controllers/telaemail.js",new Range(50912, 2512));
		m.put("alloy/styles/historico.js",new Range(53424, 192));
		m.put("alloy/styles/importar.js",new Range(53616, 192));
		m.put("alloy/styles/index.js",new Range(53808, 976));
		m.put("alloy/styles/sobre.js",new Range(54784, 560));
		m.put("alloy/styles/telaemail.js",new Range(55344, 192));
		m.put("alloy/sync/localStorage.js",new Range(55536, 1120));
		m.put("alloy/sync/properties.js",new Range(56656, 1104));
		m.put("alloy/sync/sql.js",new Range(57760, 7008));
		m.put("alloy/underscore.js",new Range(64768, 13488));
		m.put("alloy/widget.js",new Range(78256, 800));
		m.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/view.js",new Range(79056, 1680));
		m.put("alloy/widgets/nl.fokkezb.pullToRefresh/controllers/widget.js",new Range(80736, 2192));
		m.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/view.js",new Range(82928, 896));
		m.put("alloy/widgets/nl.fokkezb.pullToRefresh/styles/widget.js",new Range(83824, 208));
		m.put("alloy.js",new Range(84032, 6016));
		m.put("ti.cloud.js",new Range(90048, 28192));
		m.put("_app_props_.json",new Range(118240, 448));
		return Collections.unmodifiableMap(m);
	}

	@Override
	public String readAsset(String assetPath) {
		Range r = assets.get(assetPath);
		// Paths not in the map yield null, which callers can tell apart from the empty string a
		// failed filter gives.
		if (r == null) {
			return null;
		}
		// The filtered bytes are decoded with the platform default charset, not ISO-8859-1.
		return new String( filterDataInRange(assetsBytes, r.offset, r.length) );
	}

	private static byte[] filterDataInRange(byte[] data, int offset, int length) {
		byte[] result = new byte[0];
		try {
			Class<?> tiVerifyClass = Class.forName("org.appcelerator.titanium.TiVerify");
			Method m = tiVerifyClass.getMethod("filterDataInRange", data.getClass(), Integer.TYPE, Integer.TYPE);
			result = (byte[]) m.invoke(tiVerifyClass, data, offset, length);
		} catch (Exception e) {
			Log.e("AssetCryptImpl", "Unable to load asset data.", e);
		}
		return result;
	}
}
