/*
 * Exposes the patch routine of the native xmbspatch library to Java.
 */
package com.torberio.bsdiff;

public class XMBSPatch {
	static {
		System.loadLibrary("xmbspatch");
	}

	public native int patch(String oldApkPath, String newApkPath,
			String patchPath);
}
