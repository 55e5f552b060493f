/*
 * Forwards its start to the player page with the same extras and finishes right away, so it leaves
 * no screen of its own.
 */
package com.zaltatro.shortvideoplay.shortvideo.entrance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;

/**
 * 短视频入口: hands the extras it was started with on to the player page and closes itself.
 */
public class DKEntranceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent(this, ShortVideoPlayerActivity.class);
		// With no extras, the player starts without any.
		if (getIntent().getExtras() != null) {
			intent.putExtras(getIntent().getExtras());
		}
		startActivity(intent);
		// The finish comes after the start, which is why the host sees it finishing and follows on
		// to the player.
		finish();
	}
}
