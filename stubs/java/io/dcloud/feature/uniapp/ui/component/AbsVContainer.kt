// Stand-in for the uni-app host's container component (the host is not available): the Android view group its
// child components' views go into.
package io.dcloud.feature.uniapp.ui.component

import android.view.ViewGroup

open class AbsVContainer<T : ViewGroup>(val hostView: T)
