/*
 * Streams the file at an HTTP address into external storage, named after the address's last path
 * segment, and advances the given progress dialog by the bytes written. It returns that file, and
 * the connection is disconnected whether the copy ends or throws.
 */
package com.seltanor.threekingdoms;

import android.app.ProgressDialog;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**版本更新管理类
 *
 */
public class VersionManager {

	/**
	 * 从服务器下载新版本apk，保存到外部存储，文件名取自地址的最后一段
	 * @param path 下载地址
	 * @param pd 显示下载进度
	 * @return 下载的文件
	 * @throws IOException 下载失败
	 */
	public static File getFileFromServer(String path, ProgressDialog pd) throws IOException {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		try {
			// getContentLength connects to read the headers and is -1 when the server sends no
			// length, so the bar then has no real maximum.
			pd.setMax(conn.getContentLength());
			File file = new File(Environment.getExternalStorageDirectory(),
					url.getPath().substring(url.getPath().lastIndexOf('/') + 1));
			try (InputStream is = conn.getInputStream(); OutputStream fos = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int total = 0;
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					total += len;
					pd.setProgress(total);
				}
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
