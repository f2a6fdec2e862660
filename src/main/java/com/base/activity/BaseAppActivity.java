/*
 * Base activity that the app's screens extend for shared view helpers, header setup, slide
 * transitions and lifecycle bookkeeping. onCreate registers the instance with ActivityStack and
 * onDestroy removes it, so an activity stays registered from creation until destruction; onPause
 * and onResume report to Baidu's StatService. init and loadData are empty hooks that subclasses
 * override and call themselves. The header helpers read the screen title from the launching Intent
 * through Navigator. The text helpers look views up by id on each call and log through Logger when
 * a view is absent.
 */
package com.base.activity;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.core.ActivityStack;
import com.app.core.Navigator;
import com.baidu.mobstat.StatService;
import com.base.util.Logger;
import com.base.util.StringUtils;
import com.base.widget.DialogUtils;
import com.zalravel.app.R;

public class BaseAppActivity extends Activity implements View.OnClickListener {	
	protected void init() {
	}

	protected void showToast(int resId) {
		DialogUtils.showToast(this, resId);
	}

	protected void showToast(String message) {
		DialogUtils.showToast(this, message);
	}
	
	/**
	 * Looks the view up on every call. When the view is missing, or StringUtils.isEmpty reports
	 * the text empty, the view keeps its current text and only an error line is logged, so this
	 * cannot be used to clear a TextView.
	 */
	protected void setViewText(int txtViewId, String text) {
		TextView txtView = (TextView) this.findViewById(txtViewId);
		if (txtView == null || StringUtils.isEmpty(text)) {
			Logger.logError(getClass().getName(), "txtView == null -->>" + (txtView == null));
		}
		else
			txtView.setText(text);
	}

	/**
	 * Returns the view's text with surrounding whitespace trimmed, e.g. "  abc " gives "abc".
	 */
	protected String getViewText(int txtViewId) {
		TextView txtView = (TextView) this.findViewById(txtViewId);
		if (txtView == null)
			Logger.logError(getClass().getName(), "txtView == null");

		return txtView.getText().toString().trim();
	}

	protected void loadData() {
	}

	/**
	 * Resolves the string resource first and then goes through setViewText, so an empty resource
	 * string likewise leaves the view unchanged.
	 */
	protected void setViewTextRes(int txtViewId, int resId) {
		String text = getString(resId);
		setViewText(txtViewId, text);
	}

	/**
	 * Unlike setViewText, any text is written, including empty text, so this one can clear a
	 * field; a missing view is only logged.
	 */
	public void setEditText(int editViewId, String text) {
		EditText editView = (EditText) this.findViewById(editViewId);
		if (editView == null)
			Logger.logError(getClass().getName(), "editView == null");
		else
			editView.setText(text);
	}

	/**
	 * Returns null, not an empty string, when the id does not resolve to a view, so callers must
	 * handle null; otherwise it returns the trimmed contents.
	 */
	protected String getEditText(int editViewId) {
		String text = null;
		EditText editView = (EditText) this.findViewById(editViewId);
		if (editView == null)
			Logger.logError(getClass().getName(), "editView == null");
		else
			text = editView.getText().toString().trim();

		return text;
	}

	/**
	 * Expects the layout to contain btn_header_back and txt_header_title. Back finishes the
	 * activity through HeaderBackListener, and the layout's own title stays when the Intent
	 * carries no title.
	 */
	protected void initHeader() {
		findViewById(R.id.btn_header_back).setOnClickListener(
				new HeaderBackListener(this));

		TextView title = (TextView) findViewById(R.id.txt_header_title);
		String txtTitle = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(txtTitle))
			title.setText(txtTitle);
	}

	/**
	 * Variant header in which the back button itself shows the Intent title, so btn_header_back
	 * must be a Button here; the right image is always set to the tenant icon.
	 */
	protected void initRightHeader() {
		Button button = (Button) findViewById(R.id.btn_header_back);
		button.setOnClickListener(new HeaderBackButtonListener(this));

		String txtTitle = Navigator.getTitle(getIntent());
		if (StringUtils.isNotEmpty(txtTitle)) {
			// The asset font is loaded anew on each call, and only when there is a title to show.
			Typeface typeface = Typeface.createFromAsset(getAssets(),
					"font/sszhjt.ttf");
			button.setTypeface(typeface);
			button.setText(txtTitle);
		}

		ImageView rightImg = (ImageView) findViewById(R.id.img_header_right);
		rightImg.setBackgroundResource(R.drawable.tenant_right_icon);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * overridePendingTransition only takes effect right after startActivity or finish, so
	 * subclasses call these immediately after those calls; entering slides right to left and
	 * exiting reverses it.
	 */
	protected void enterAnimation() {
		overridePendingTransition(R.anim.enter_right_to_left,
				R.anim.exit_right_to_left);
	}

	protected void exitAnimation() {
		overridePendingTransition(R.anim.exit_left_to_right,
				R.anim.enter_left_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.logOnCreate(getClass());
		super.onCreate(savedInstanceState);

		// Paired with removeActivity in onDestroy so the activity is tracked from creation until
		// destruction.
		ActivityStack.getInstance().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		Logger.logOnDestroy(getClass());
		super.onDestroy();

		ActivityStack.getInstance().removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		Logger.logOnPause(getClass());
		// Kept paired with the StatService.onResume call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.logOnResume(getClass());
		StatService.onResume(this);
	}
}
