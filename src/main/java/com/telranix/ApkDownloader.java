/*
 * Downloads an update APK from the URL in the version info into the app's files directory, and
 * records the saved path on the shared AppContext reached through the updater. Progress goes to
 * AppContext.updateHandler as empty messages. Each message's what value is the running byte count,
 * -1 on cancel or any I/O failure, or 0 at the end when the length is unknown. The copy stops
 * early once AppContext.downloadingUpdate turns false, which ClearFlagOnClickListener does from a
 * dialog button.
 */
package com.telranix;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloader implements Runnable {

	private final String version;
	/**
	 * Must hold a "url" string, which is used as the whole download address.
	 */
	private final JSONObject versionInfo;
	/**
	 * Through dialogRunnable.checkCallback.appContext it reaches the progress dialog, handler,
	 * cancel flag and apkPath that this download shares with the rest of the update flow.
	 */
	final VersionUpdateClickListener updater;

	ApkDownloader(VersionUpdateClickListener updater, String version, JSONObject versionInfo) {
		this.updater = updater;
		this.version = version;
		this.versionInfo = versionInfo;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		FileOutputStream fos = null;
		try {
			URL url = new URL(versionInfo.getString("url"));
			conn = (HttpURLConnection) url.openConnection();
			int fileSize = conn.getContentLength();
			//判断是否有SD卡
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				//有SD卡也保存到应用内部（SD卡上的文件别的应用能替换），文件只对他人可读，安装程序才能读取
				String apkDir = updater.dialogRunnable.checkCallback.appContext.getFilesDir().getPath();
				File file = new File(apkDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				// Example: version "1.5" gives the files directory plus "/cinemadata_1.5.apk" as
				// apkPath.
				String filename = "cinemadata_" + version + ".apk";
				updater.dialogRunnable.checkCallback.appContext.apkPath = apkDir + "/" + filename;
				file = new File(updater.dialogRunnable.checkCallback.appContext.apkPath);
				// Deleting and then recreating the file replaces any leftover file of the same
				// version, so no old bytes remain after the new ones.
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
				file.setReadable(true, false);
				fos = new FileOutputStream(file);
			} else {
				//没有SD卡则保存到应用内部
				fos = updater.dialogRunnable.checkCallback.appContext.openFileOutput("cinemadata_" + version + ".apk",
						Context.MODE_PRIVATE);
				// This branch uses the same directory and file name as the other one, so apkPath
				// has the same form either way; only the file permissions differ.
				updater.dialogRunnable.checkCallback.appContext.apkPath = updater.dialogRunnable.checkCallback.appContext.getFilesDir()
						+ "/" + "cinemadata_" + version + ".apk";
			}
			// 长度未知（-1）时进度条最大值为0，下载完再发0表示完成
			if (fileSize != 0) {
				updater.dialogRunnable.checkCallback.appContext.progressDialog.setMax(fileSize);
				InputStream is = conn.getInputStream();
				byte[] buf = new byte[4096];
				int bytesRead = -1;
				int downloaded = 0;
				bytesRead = is.read(buf);
				// With full reads of a 10000-byte body the messages carry 4096, 8192 and then
				// 10000, matching the max set above.
				while (bytesRead != -1) {
					fos.write(buf, 0, bytesRead);
					downloaded += bytesRead;
					bytesRead = is.read(buf);
					// 标志被清除（取消）时中止下载
					if (!updater.dialogRunnable.checkCallback.appContext.downloadingUpdate) {
						updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(-1);
						break;
					}
					updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(downloaded);
				}
				// Checking the flag here means a 0 "done" message never follows the -1 already
				// sent on cancel.
				if (fileSize < 0 && updater.dialogRunnable.checkCallback.appContext.downloadingUpdate) {
					updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(0);
				}
				//将缓冲区中的数据全部写出
				fos.flush();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// Each failure path reports -1, the same as a cancel, so the handler cannot tell them
			// apart.
			updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(-1);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(-1);
		} catch (IOException e) {
			e.printStackTrace();
			updater.dialogRunnable.checkCallback.appContext.updateHandler.sendEmptyMessage(-1);
		} finally {
			// This runs on success, cancel and failure alike, so the file stream is closed and the
			// connection released in every case.
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
