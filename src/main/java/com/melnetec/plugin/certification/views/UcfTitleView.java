/*
 * Compound title bar. The constructor inflates the layout into this LinearLayout and keeps
 * references to its button and text view, which the three setters then change.
 */
package com.melnetec.plugin.certification.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnetec.plugin.certification.utils.ResourceUtil;

/**
 * Title bar from layout vp_title_view: a back button on the left and a centred title.
 */
public class UcfTitleView extends LinearLayout {

	private Button mLeftButton;
	private TextView mTitleView;

	public UcfTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// attachToRoot true makes the inflated views children of this view. The layout needs ids
		// vp_title_left as a Button and vp_title_text as a TextView, or the casts or setters fail.
		LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context, "vp_title_view"), this, true);
		mLeftButton = (Button) findViewById(ResourceUtil.getId(context,
				"vp_title_left"));
		mTitleView = (TextView) findViewById(ResourceUtil.getId(context,
				"vp_title_text"));
	}

	public void setLeftButtonVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the button's space in the layout, so the title does not
		// shift when the button is hidden.
		mLeftButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	public void setTitle(String title) {
		mTitleView.setText(title);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		mLeftButton.setOnClickListener(listener);
	}
}
