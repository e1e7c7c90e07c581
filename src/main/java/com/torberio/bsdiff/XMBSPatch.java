package com.torberio.bsdiff;

/**
 * The native library that implements patch must be loaded before any call, or the call fails with
 * UnsatisfiedLinkError.
 */
public class XMBSPatch {

	/*
	 * 合并差分包: oldApk 为原文件路径, newApk 为生成的新文件路径, patch 为差分文件路径
	 */
	public native int patch(String oldApk, String newApk, String patch);
}
