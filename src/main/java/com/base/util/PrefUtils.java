/*
 * Reads a whole file at a path into a UTF-8 string, copying it 4 KB at a time into memory.
 */
package com.base.util;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

/**
 * 本地文件读取
 */
public final class PrefUtils {

	/** 以UTF-8读取文件内容，文件不存在或读取失败时返回"" */
	public static String readFile(Context context, String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					// A failing close is swallowed so it cannot replace the result already being
					// returned.
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
