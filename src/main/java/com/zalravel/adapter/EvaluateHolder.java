/*
 * Holds the two text views of one review row, kept as that row's tag.
 */
package com.zalravel.adapter;

import android.widget.TextView;

final class EvaluateHolder {
	TextView dateView;// 评论日期
	TextView contentView;// 评论内容
}
