/*
 * Logs each button click, then emits buttonclick on the component passed in, so the page receives
 * the event.
 */
package uts.sdk.modules.powBaidu

import android.view.View
import android.widget.Button

import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.console

class ButtonClickListener(private val comp: UTSComponent<Button>) :
	View.OnClickListener {
	override fun onClick(v: View) {
		console.log("按钮被点击")
		comp.`$emit`("buttonclick");
	}
}
