import org.appcelerator.kroll.util.KrollAssetHelper;

import com.lanlevia.rastreador.AssetCryptImpl;

// Does the Titanium runtime's part: creates the asset crypt and reads each path given.
public class ReadAssets
{
	public static void main(String[] args) {
		KrollAssetHelper.AssetCrypt crypt = new AssetCryptImpl();
		for (String path : args) {
			String text = crypt.readAsset(path);
			System.out.println(text == null ? path + ": not packaged" : path + ": " + text.length());
		}
	}
}
