/*
 * An EditText that rules a light grey horizontal line under each text line, then draws its normal
 * text on top of the lines.
 */
package com.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText1 extends EditText
{
	private int backgroundColor;
	private Paint linePaint = new Paint();

	public LineEditText1(Context c, AttributeSet attr)
	{
		super(c, attr);
		linePaint.setColor(Color.parseColor("#E0E0E0")); // 浅灰色
		
	}
	
	@Override
	protected void onDraw(Canvas c){
		c.drawColor(backgroundColor); // 设置背景色

		int count = getLineCount();
		int height = getHeight(); // 编辑框高度
		int lineHeight = getLineHeight();
		// Example: a 300 px tall view with 40 px lines gives 300 / 40 + 1 = 8 rules; if the text
		// wraps to 10 lines, 10 are drawn so every text line has one.
		int lineCount = height / lineHeight + 1;
		// draw enough lines to fill the view, or more if the text is longer
		lineCount = lineCount < count ? count : lineCount;

		// Rules start below the top compound padding and step down one line height each, so the
		// first rule sits under the first text line.
		int ypos = getCompoundPaddingTop();
		for (int i = 0; i < lineCount; ++i)
		{
			ypos += lineHeight;
			c.drawLine(0, ypos, getRight(), ypos, linePaint);
		}
		c.save();
		super.onDraw(c);
		c.restore();
	}
}
