/*
 * Static helpers for device details and for copying a bundled assets directory to storage.
 * getLocalIp walks the network interfaces and returns the first non-loopback IPv4 address.
 * extractAssets recurses through copy, which treats an asset path with no listed children as a
 * file and anything else as a directory. Failures are printed and swallowed, so callers get "" or
 * a partial copy rather than an exception.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * 设备信息与资源释放工具。
 */
public final class AssetExtractor {

	private AssetExtractor() {
	}

	/** 本机 IPv4 地址（非回环），没有时返回 "" */
	public static String getLocalIp() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// A 4-byte address is IPv4; IPv6 addresses have 16 bytes and are skipped.
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/** 登录 IP，即本机地址 */
	public static String getLogonIp() {
		return getLocalIp();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 把 assets 下的 assetDir 目录复制到 destDir 下（destDir/assetDir） */
	public static void extractAssets(Context context, String assetDir, String destDir) {
		try {
			copy(context.getAssets(), assetDir, new File(destDir, assetDir));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void copy(AssetManager assets, String path, File dest) throws Exception {
		String[] children = assets.list(path);
		// AssetManager.list gives no children for a plain file, so this branch copies the file in
		// 8 KB chunks.
		if (children == null || children.length == 0) {
			dest.getParentFile().mkdirs();
			InputStream in = assets.open(path);
			OutputStream out = new FileOutputStream(dest);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return;
		}
		dest.mkdirs();
		for (String child : children) {
			copy(assets, path + "/" + child, new File(dest, child));
		}
	}
}
