// Stand-in for the Titanium runtime's TiVerify: it copies the range out unchanged, decrypting nothing.
package org.appcelerator.titanium;

import java.util.Arrays;

public class TiVerify
{
	public static byte[] filterDataInRange(byte[] data, int offset, int length) {
		if (offset + length > data.length) {
			throw new IndexOutOfBoundsException("Range " + offset + "+" + length + " runs past " + data.length);
		}
		return Arrays.copyOfRange(data, offset, offset + length);
	}
}
