package com.zalravel.app;

public final class Styleables {
  /**
   * Attribute ids for PageSlidingTabStrip. Each PageSlidingTabStrip_* constant below is an index
   * into this array, so the order here and those indexes must stay in step.
   */
  public static final int[] PageSlidingTabStrip = { 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, };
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
