/*
 * Background task that streams activity.downloadUrl into activity.apkPath in 1024-byte chunks.
 * After each read it stores a percentage in activity.progress and sends message 2 to
 * activity.downloadHandler. It sends 3 once the stream ends and 4 on a malformed URL or I/O
 * failure. Setting activity.stopped ends the loop after the current chunk. Whatever happens, the
 * finally block closes the streams, disconnects, dismisses the progress dialog and sets stopped.
 */
package com.base.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import com.base.util.FileUtil;

class DownloadRunnable implements Runnable {
	final BaseDownloadActivity activity;

	DownloadRunnable(BaseDownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			// 连接服务器
			URL url = new URL(activity.downloadUrl);
			conn = (HttpURLConnection) url
					.openConnection();
			conn.connect();
			// 获取文件大小
			int length = conn.getContentLength();
			is = conn.getInputStream();

			File file = new File(activity.downloadDir);
			// 判断文件目录是否存在
			if (!file.exists()) {
				// mkdir creates only the last directory level, so the parent must already exist.
				file.mkdir();
			}
			File apkFile = new File(activity.apkPath);
			fos = new FileOutputStream(apkFile);
			int count = 0;
			// 缓存
			byte buf[] = new byte[1024];
			// 写入到文件中
			do {
				// Progress is count times 100 over length: after 512 of 2048 bytes it is 25. A
				// missing or non-positive content length keeps it at 0.
				int numread = is.read(buf);
				count += Math.max(numread, 0);
				// 计算进度条位置，服务器未给出文件大小时保持为0
				activity.progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
				// 更新进度
				activity.downloadHandler.sendEmptyMessage(2);
				// The final read, which returns -1 at end of stream, still triggers a progress
				// message before the completion message; the write is skipped for it.
				if (numread <= 0) {
					// 下载完成
					activity.downloadHandler.sendEmptyMessage(3);
					break;
				}
				// 写入文件
				fos.write(buf, 0, numread);
			} while (!activity.stopped);

			fos.close();
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			activity.downloadHandler.sendEmptyMessage(4);
		} catch (IOException e) {
			e.printStackTrace();
			activity.downloadHandler.sendEmptyMessage(4);
		} finally {
			FileUtil.close(fos);
			FileUtil.close(is);
			if (conn != null)
				conn.disconnect();
			// 取消下载对话框显示
			activity.progressDialog.dismiss();
			activity.stopped = true;
		}
	}
};
