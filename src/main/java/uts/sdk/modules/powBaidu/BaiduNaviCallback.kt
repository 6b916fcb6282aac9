/*
 * Navigation callback that closes the navigation screen when the destination is reached; remaining
 * time and distance updates arrive but are ignored.
 */
package uts.sdk.modules.powBaidu

import android.widget.RelativeLayout
import android.widget.TextView

import com.veldator.baidumap.activity.PrivateNaviActivity
import com.veldator.baidumap.guide.NaviCallBack

class BaiduNaviCallback :NaviCallBack {
	override fun onArriveDest() {
		PrivateNaviActivity.finishActivity()
	}

	override fun onRemainTimeUpdate(remainTime: Int) {
	}

	override fun onRemainDistanceUpdate(
		remainDistance: Int,
		customView: RelativeLayout?,
		changwei: TextView?
	) {
	}
}
