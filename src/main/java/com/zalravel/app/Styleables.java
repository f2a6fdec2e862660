/*
 * Holds the attribute id array for the PageSlidingTabStrip styleable, plus constants giving each
 * attribute's index in that array, as used when reading values from obtainStyledAttributes.
 */
package com.zalravel.app;

public final class Styleables {
  public static final int[] PageSlidingTabStrip = { R.attr.pstsIndicatorColor, R.attr.pstsUnderlineColor, R.attr.pstsDividerColor, R.attr.pstsIndicatorHeight, R.attr.pstsUnderlineHeight, R.attr.pstsDividerPadding, R.attr.pstsTabPaddingLeftRight, R.attr.pstsScrollOffset, R.attr.pstsTabBackground, R.attr.pstsShouldExpand, R.attr.pstsTextAllCaps, };
  /**
   * Each index equals the attribute's position in the array above, so reordering the array
   * requires renumbering these constants.
   */
  public static final int PageSlidingTabStrip_pstsTextAllCaps = 10;
  public static final int PageSlidingTabStrip_pstsShouldExpand = 9;
  public static final int PageSlidingTabStrip_pstsTabBackground = 8;
  public static final int PageSlidingTabStrip_pstsScrollOffset = 7;
  public static final int PageSlidingTabStrip_pstsTabPaddingLeftRight = 6;
  public static final int PageSlidingTabStrip_pstsDividerPadding = 5;
  public static final int PageSlidingTabStrip_pstsUnderlineHeight = 4;
  public static final int PageSlidingTabStrip_pstsIndicatorHeight = 3;
  public static final int PageSlidingTabStrip_pstsDividerColor = 2;
  public static final int PageSlidingTabStrip_pstsUnderlineColor = 1;
  public static final int PageSlidingTabStrip_pstsIndicatorColor = 0;
}
