// Stand-in for the uni-app host's component data (the host is not available): the component's ref on the page.
package io.dcloud.feature.uniapp.ui.action

open class AbsComponentData<T>(val ref: String)
