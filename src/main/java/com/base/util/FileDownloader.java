/*
 * Streams a URL's content into the file at savePath. It reports success as a boolean instead of
 * throwing.
 */
package com.base.util;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 文件下载器
 */
public final class FileDownloader {
	
	/**下载文件*/
	public static boolean downloadFile(String url , String savePath){
		URL fileUrl = null;
		try {
			fileUrl = new URL( url );
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed URL returns false before any stream is opened.
			return false;
		}
		
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = fileUrl.openConnection().getInputStream();
			out = new FileOutputStream(savePath);
			
			// Copies in 1024-byte chunks. read returns -1 at end of stream, and only the len bytes
			// actually read are written.
			byte[] buffer = new byte[1024];		
			int len;
			while((len = in.read(buffer))!=-1){
				out.write(buffer , 0 , len );
			}
			in.close();
			out.close();
			return true;	
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The finally block closes both streams on every path, including after the explicit
			// closes on success. FileUtil.close skips null, so failures before a stream opens are
			// covered.
			FileUtil.close(in);
			FileUtil.close(out);
		}
		
		// Reached only after an IOException other than FileNotFoundException.
		return false;
	}

}
