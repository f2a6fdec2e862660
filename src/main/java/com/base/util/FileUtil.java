/*
 * File helpers: a recursive delete, and stream closing that reports failures only by printing
 * them.
 */
package com.base.util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * 文件操作工具类
 */
public final class FileUtil {
	
	public static void delete( File file ){
		deleteRecursively( file ); 
	}
	
	/**删除文件,目录则递归删除其中的文件*/
	private static void deleteRecursively( File file ){
		if( file == null || !file.exists() )return;				//先判断文件是否存在

		// For a directory, only its contents are deleted recursively; this branch does not delete
		// the directory entry itself.
		if( file.isDirectory() )
			for( File subFile : file.listFiles() )
				deleteRecursively( subFile );
		else if( !file.delete() )
			throw new RuntimeException( file.getPath() + "Delete failed.");
	}
	
	/**关闭流,跳过null,关闭失败只打印*/
	public static void close( Closeable closeable ){
		if( closeable == null )return;
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

}
