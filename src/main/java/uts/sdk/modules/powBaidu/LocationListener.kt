/*
 * Converts each location fix into a JSON object keyed by field name and passes it to the callback
 * set on this listener.
 */
package uts.sdk.modules.powBaidu

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.google.gson.Gson

import io.dcloud.uts.UTSCallback
import io.dcloud.uts.UTSJSONObject
import io.dcloud.uts.toFixed

class LocationListener : BDAbstractLocationListener() {
	/**
	 * Without a callback, each fix is still converted and then dropped; reassigning it sends later
	 * fixes to the new callback.
	 */
	var callback :UTSCallback?= null
	override fun onReceiveLocation(location: BDLocation) {
		val gson = Gson()
		// The whole location object is serialized here and sent alongside the picked fields under
		// origialJson.
		val gsonJson = gson.toJson(location)

		var result =UTSJSONObject()
		result.set("errorCode",location.locType)//1
		// Coordinates are rounded to six decimals by toFixed, e.g. 116.4041357 gives 116.404136.
		result.set("lon",location.longitude.toFixed(6))//2
		result.set("lat",location.latitude.toFixed(6))//3
		result.set("horizontalAccuracy",location.radius)//4
		result.set("coorType",location.coorType)//5
		result.set("speed",location.speed)//6
		result.set("altitude",location.altitude)//7
		result.set("direction",location.direction)//8
		result.set("timestamp",location.timeStamp)//9
		result.set("country",location.country)//10
		result.set("province",location.province)//11
		result.set("city",location.city)//12
		result.set("cityCode",location.cityCode)//13
		result.set("adCode",location.adCode)//14
		result.set("addrStr",location.addrStr)//15
		result.set("district",location.district)//16
		result.set("street",location.street)//17
		result.set("town",location.town)//18
		result.set("locationID",location.locationID)//19
		result.set("origialJson",gsonJson)

		callback?.invoke(result)


	}
}
