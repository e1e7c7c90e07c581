package com.torberio.game.proxy;

import android.content.Context;

import com.torberio.game.proxy.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SDK settings, read once from the properties file xm_config.properties in the app's assets.
 */
public class XMConfig {
	private static final String FILE = "xm_config.properties";
	private static XMConfig instance;
	private Properties properties = new Properties();

	/**
	 * A missing or unreadable file is only logged. The instance then keeps empty properties, and
	 * get returns null for every key.
	 */
	private XMConfig(Context context) {
		try {
			InputStream in = context.getAssets().open(FILE);
			properties.load(in);
			in.close();
		} catch (IOException e) {
			LogUtils.e("can not read " + FILE, e);
		}
	}

	/**
	 * Only the first caller's context is used to load the file. Contexts passed later are ignored.
	 */
	public static synchronized XMConfig instance(Context context) {
		if (instance == null) {
			instance = new XMConfig(context);
		}
		return instance;
	}

	/**
	 * The value of the key, or null when the file does not hold it.
	 */
	public String get(String key) {
		return properties.getProperty(key);
	}
}
