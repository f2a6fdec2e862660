/*
 * Declares one method that turns an int position into an int index.
 */
package com.base.widget;

public interface PositionMapper
{
	public int resolveIndex(int position);
}
