/*
 * Inflates a map action bar of six tappable items and forwards each tap to a single Listener.
 * bindClickListeners runs from every constructor, where it does nothing because no listener is set
 * yet. It runs again from setOnMapToolBarClickedListener, which wires all six items. Child lookups
 * are memoised by id in findCachedView.
 */
package com.torvatec.chargenow.presentation.customviews.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.digitalchargingsolutions.chargenow.mini.R
import java.util.HashMap

class MapToolbar : LinearLayout {

    /**
     * Null until setOnMapToolBarClickedListener is called; until then, no item responds to taps.
     */
    private var listener: Listener? = null

    private var viewCache: HashMap<Int, View>? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.map_toolbar, this)
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.map_toolbar, this)
        bindClickListeners()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.map_toolbar, this)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        // Each lambda captures the current listener, so setting a new listener rebinds all six
        // items to it.
        listener?.let { listener ->
            findCachedView<LinearLayout>(R.id.search).setOnClickListener { listener.onSearchClicked() }
            findCachedView<LinearLayout>(R.id.list_poi).setOnClickListener { listener.onListPoiClicked() }
            findCachedView<LinearLayout>(R.id.map_qr).setOnClickListener { listener.onMapQrClicked() }
            findCachedView<LinearLayout>(R.id.more).setOnClickListener { listener.onMoreClicked() }
            findCachedView<LinearLayout>(R.id.favorites).setOnClickListener { listener.onFavoritesClicked() }
            findCachedView<LinearLayout>(R.id.trip).setOnClickListener { listener.onTripClicked() }
        }
    }

    /**
     * Only true changes anything: the trip item is shown and the QR item hidden. False keeps
     * whatever visibility the layout or an earlier call set.
     */
    fun setAdvancedRoutePlanningSupport(supportsAdvancedRoutePlanning: Boolean) {
        if (supportsAdvancedRoutePlanning) {
            findCachedView<LinearLayout>(R.id.trip).visibility = View.VISIBLE
            findCachedView<LinearLayout>(R.id.map_qr).visibility = View.GONE
        }
    }

    fun setOnMapToolBarClickedListener(onMapToolBarClickedListener: Listener) {
        this.listener = onMapToolBarClickedListener
        bindClickListeners()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!![id] as? T
            ?: findViewById<T>(id).also { view ->
                viewCache!![id] = view
            }
    }

    /**
     * Callbacks for the six items, one per click handler bound in bindClickListeners.
     */
    interface Listener {
        fun onSearchClicked()
        fun onListPoiClicked()
        fun onMapQrClicked()
        fun onMoreClicked()
        fun onFavoritesClicked()
        fun onTripClicked()
    }
}
