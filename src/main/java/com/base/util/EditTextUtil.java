/*
 * Static helpers for EditText: moving the cursor to the end, attaching the four-character spacing
 * watcher, and reading the text with spaces removed.
 */
package com.base.util;

import android.view.View;
import android.widget.EditText;

/**
 * EditText操作工具类
 */
@SuppressWarnings("deprecation")
public final class EditTextUtil {
	
	/**将输入游标移动到EditText末尾*/
	public static void moveCursorToEnd( View v){
		// A view that is not an EditText makes this cast throw ClassCastException. A null view
		// passes the cast and is then skipped by the check.
		final EditText et = (EditText)v;
		if( et != null ){
			et.setSelection( et.getText().length());
		}
	}
	
	/**添加每四个字符加空格的文本监听器*/
	public static void addSpacingWatcher( EditText edt ){
		if( edt != null )
			edt.addTextChangedListener( new SpacingTextWatcher( edt ) );
	}
	
	/**获取EditText文本,去除文本中所有空格*/
	public static String getTrimmedText( EditText et ){
		// Trim followed by replaceAll removes every ASCII space, e.g. " 1234 5678 " becomes
		// "12345678".
		return et == null ? null : et.getText().toString().trim().replaceAll(" ", "");
	}
	
}
