/*
 * Checks that a DialogBuilder reused after dismiss moves its content view: the view shown in the
 * first dialog must end up inside the second dialog's dialog_content container.
 */
package com.base.widget;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.widget.TextView;

import com.zalravel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogBuilderTest {

	@Test
	public void aSecondCreateMovesTheContentViewIntoTheNewDialog() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		TextView content = new TextView(act);
		DialogBuilder builder = new DialogBuilder(act).setContentView(content);
		builder.create().show();
		builder.dismiss();
		CustomDialog again = builder.create();
		// A view can have only one parent, and adding it to a second parent throws, so reaching
		// this assertion also means the second create detached the view from the first dialog.
		assertSame(again.findViewById(R.id.dialog_content), content.getParent());
	}
}
