/*
 * Landlord version of the house list: it switches landlord mode on before the shared loading
 * starts, sends the landlord room-list requests for paging and for the new-data check, and opens
 * the add-house screen. A tip panel appears when a stored preference asks for it, and
 * LandlordPanelCloser handles taps on it.
 */
package com.beldatec.main;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.Navigator;
import com.app.core.UserSession;
import com.calveto.UserConfigPrefs;
import com.zalravel.app.R;
import com.zalravel.net.ApiRequests;

/**
 * 房东的企业服务界面
 */
public class EntLandlordAct extends BaseEntActivity {

	/**
	 * The panel stays hidden unless the preference flag is set; the closer receives both the panel
	 * and the prefs.
	 */
	private void setupAddHouseLayout() {
		final UserConfigPrefs prefs = new UserConfigPrefs(
				getApplicationContext());
		if (prefs.isInputHouseInfo()) {
			RelativeLayout r = (RelativeLayout) findViewById(R.id.relative_tianjiafangyuan);
			r.setVisibility(View.VISIBLE);

			r.setOnClickListener(new LandlordPanelCloser(this, r, prefs));
		}
	}

	@Override
	protected void loadData() {
		UserSession.setLandlordMode(true);

		Typeface iconFont = Typeface.createFromAsset(getAssets(),
				"font/sszhjt.ttf");
		((TextView) findViewById(R.id.txt_add_house)).setTypeface(iconFont);

		super.loadData();
	}

	@Override
	protected void loadPage() {
		super.loadPage();

		String userId = UserSession.getUserId();
		ApiRequests
				.sendRoomList(EntLandlordAct.this, apiRequest, userId, page);
	}

	@Override
	protected void checkNewData() {
		super.checkNewData();

		String userId = UserSession.getUserId();
		ApiRequests.sendRoomListPaged(EntLandlordAct.this, apiRequest, userId,
				1, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 100){
			updateCardInfo();
		}else if(resultCode == 13 || resultCode == RESULT_CANCELED){
			resetList();
		}
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.lay_add_house:
			Navigator.openAddHouse(EntLandlordAct.this,
					13);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupAddHouseLayout();
	}

}
