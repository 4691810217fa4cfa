/*
 * Stores string key/value settings as a Java properties file named config in the app-private
 * config directory. Each setProperty loads the whole file, changes one key and writes it all back.
 * getProperty loads the file again on every call, so nothing is kept in memory between calls. One
 * shared instance keeps the Context it was first created with.
 */
package com.telranix;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;

import com.telranix.model.Placeholder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

@SuppressLint("NewApi")
public class ConfigHelper {
	@SuppressLint("NewApi")
	public static final String appDir = Environment
			.getExternalStorageDirectory() + File.separator + "OSChina" + File.separator;

	private Placeholder cache = null;// 缓存

	private static ConfigHelper instance;

	private Context context;

	/**
	 * Creates the shared instance on first use. Later calls ignore their context argument and keep
	 * the first one.
	 */
	public static ConfigHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ConfigHelper();
			instance.context = context;
		}
		return instance;
	}

	private void writeConfig(Properties props) {
		FileOutputStream out = null;
		try {
			File conf = context.getDir("config", Context.MODE_PRIVATE);

			File file = new File(conf, "config");

			out = new FileOutputStream(file);

			props.store(out, null);
			out.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
	}

	public String getProperty(String key) {
		String value = null;
		Properties props = loadProperties();
		if (props != null) {
			value = props.getProperty(key);
		}
		return value;
	}

	/**
	 * Always returns a Properties object, which is empty when the file is missing or unreadable,
	 * because every exception is swallowed.
	 */
	public Properties loadProperties() {
		FileInputStream in = null;
		Properties props = new Properties();

		try {
			// 读取config目录下配置信息
			File conf = context.getDir("config", Context.MODE_PRIVATE);
			in = new FileInputStream(conf.getPath() + File.separator + "config");
			if (in != null) {
				props.load(in);
			}
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return props;
	}

	public void setProperty(String key, String value) {
		Properties props = loadProperties();
		props.setProperty(key, value);

		writeConfig(props);
	}
}
