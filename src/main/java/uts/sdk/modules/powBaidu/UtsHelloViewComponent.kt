/*
 * Native component that shows an Android Button and keeps its label in step with the buttontext
 * property. The host sets the property through componentSetButtontext, which stores it and
 * dispatches a watch event; the watcher registered in init then writes the value onto the button.
 */
package uts.sdk.modules.powBaidu

import android.text.TextUtils
import android.widget.Button

import com.taobao.weex.annotation.JSMethod
import com.taobao.weex.ui.component.WXComponentProp

import io.dcloud.feature.uniapp.UniSDKInstance
import io.dcloud.feature.uniapp.ui.action.AbsComponentData
import io.dcloud.feature.uniapp.ui.component.AbsVContainer
import io.dcloud.uts.component.UTSComponent
import io.dcloud.uts.component.UTSMeasureMode
import io.dcloud.uts.component.UTSSize
import io.dcloud.uts.console

open class UtsHelloViewComponent(
	instance: UniSDKInstance,
	parent: AbsVContainer<*>,
	componentData: AbsComponentData<*>
) : UTSComponent<Button>(instance, parent, componentData) {
	var buttontext: String = "点击触发"


	override fun NVLoad():  Button {
		// The label starts as the fixed default text and changes only when the watcher fires.
		val btn =Button(`$androidContext`!!);
		btn.let {
			it.setText("点击触发")
			it.setOnClickListener(ButtonClickListener(this))
		}
		return btn
	}

	override fun NVLoaded() {
	}

	override fun NVBeforeLoad() {
	}

	override fun NVUnloaded() {

	}

	override fun NVBeforeUnload() {

	}

	override fun NVMeasure(
		size: UTSSize, mode: UTSMeasureMode
	): UTSSize {
		return size

	}

	override fun NVLayouted() {
	}

	override fun `$init`() {
		`$watch`("buttontext", { newValue: String, oldValue: String ->
			if(!TextUtils.isEmpty(newValue) && newValue != oldValue){
				`$el`?.let {
					it.setText(newValue)
				}
			}
		});
	}

	override fun created() {
	}

	@JSMethod(uiThread = false)
	fun doSomething(param: String) {
		console.log(param)
	}


	@WXComponentProp(name = "buttontext")
	fun componentSetButtontext(value: String) {
		buttontext = value
		// This dispatch is what triggers the watcher; setting the field alone does not change the
		// label.
		`$componentWatchDispatch`("buttontext", value);
	}

	fun privateMethod() {

	}

	override fun unmounted() {
	}
}
