// Stand-in for the Titanium runtime's KrollAssetHelper, which no registry here serves.
package org.appcelerator.kroll.util;

public class KrollAssetHelper
{
	public interface AssetCrypt {
		String readAsset(String path);
	}
}
