/*
 * Shows favorite places in a RecyclerView that can be reordered and that has an edit mode in which
 * tapping a row toggles its selection instead of opening it. Each row binds a FavoriteModel. Pool
 * favorites fetch dynamic pool data once, cache it by name and redraw their marker, and the fetch
 * is dropped when the row is recycled. Swipe removals and drag moves arrive through
 * ItemChangeListener, change the local list first and are then reported to FavoriteItemListener. A
 * removal makes the next setFavorites call a no-op. Selection is kept in selectedFavorites, keyed
 * by name, and is reported only in edit mode.
 */
package com.torvatec.chargenow.favoritelist

import android.annotation.SuppressLint
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.digitalchargingsolutions.chargenow.mini.R
import com.torvatec.chargenow.business.injection.DaggerInjector
import com.torvatec.chargenow.data.poolquery.PoolStub
import com.torvatec.chargenow.chargepoint.ChargeLocation
import com.torvatec.chargenow.chargepoint.StationRepository
import com.torvatec.chargenow.app.config.SchedulerProvider
import com.torvatec.chargenow.filter.FilterController
import com.torvatec.chargenow.location.LocationProviderService
import com.torvatec.chargenow.presentation.customviews.FavoriteListItemView
import com.torvatec.chargenow.extensions.toShortText
import com.torvatec.chargenow.map.MarkerBitmapFactory
import com.torvatec.chargenow.address.FavoriteModel

import rx.Subscription

import java.util.Collections

import javax.inject.Inject

class FavoriteListAdapter(private val listener: FavoriteItemListener) : RecyclerView.Adapter<FavoriteListAdapter.FavoriteViewHolder>(), ItemChangeListener {

    @Inject
    lateinit var locationProviderService: LocationProviderService
    @Inject
    lateinit var fillingStationService: StationRepository
    @Inject
    lateinit var schedulerProvider: SchedulerProvider
    @Inject
    lateinit var filterService: FilterController

    init {
        // Fills the @Inject fields while the adapter is constructed; bind reads them, so this has
        // to run before any row is bound.
        DaggerInjector.getInstance().appComponent.injectFavoriteListAdapter(this)
    }

    private var favorites: MutableList<FavoriteModel> = mutableListOf()

    /**
     * Set only by onItemRemoved and cleared by the next setFavorites, which is skipped exactly
     * once.
     */
    private var skipNextRefresh: Boolean = false

    /**
     * Keyed by favorite name, so favorites that share a name occupy a single entry.
     */
    val selectedFavorites: MutableMap<String, FavoriteModel> = mutableMapOf()

    /**
     * Last dynamic data seen for each pool name, so a rebound row can draw its last known marker
     * before a new fetch returns.
     */
    private val poolDataCache: HashMap<String, ChargeLocation.PoolLocation> = HashMap()

    var editMode = false
        set(value) {
            field = value
            // Rebinds every row so that each one picks up the new edit state and click behaviour.
            notifyDataSetChanged()
        }

    inner class FavoriteViewHolder(private val favoriteItemView: FavoriteListItemView) : RecyclerView.ViewHolder(favoriteItemView) {

        private val moveIcon: ImageView = favoriteItemView.findCachedView(R.id.ic_move) as ImageView
        private var subscription: Subscription? = null
        private lateinit var favoriteModel: FavoriteModel

        fun bind(favoriteModel: FavoriteModel) {
            this.favoriteModel = favoriteModel
            favoriteItemView.setName(favoriteModel.name)
            favoriteItemView.setAddress(favoriteModel.address)
            favoriteItemView.setEditMode(editMode)
            // Shows "..." until the model has a detail value.
            val distance = favoriteModel.detail?.toShortText() ?: "..."
            favoriteItemView.setDistance(distance)
            // A disabled row ignores taps outside edit mode; bindClick checks isEnabled.
            favoriteItemView.isEnabled = favoriteModel.isSelected
            if (!favoriteModel.isSelected) listener.onSelectAllChanged(true)
            if (favoriteModel is FavoriteModel.FavoritePoolModel) {
                // The cached station marker is used only for a selected model; a cache miss or an
                // unselected model gets the plain icon until the fetch below updates it.
                val oldDynamicData = poolDataCache[favoriteModel.name]
                if (oldDynamicData != null) {
                    if (favoriteModel.isSelected) {
                        val icon = favoriteItemView.findCachedView(R.id.favorite_icon) as ImageView
                        icon.setImageBitmap(MarkerBitmapFactory.INSTANCE.createStationMarker(oldDynamicData))
                    } else (favoriteItemView.findCachedView(R.id.favorite_icon) as ImageView).setImageBitmap(MarkerBitmapFactory.INSTANCE.plainMarkerIcon)
                } else (favoriteItemView.findCachedView(R.id.favorite_icon) as ImageView).setImageBitmap(MarkerBitmapFactory.INSTANCE.plainMarkerIcon)
                subscribeToPoolData(favoriteModel)
            } else if (favoriteModel is FavoriteModel.FavoriteGasStationModel) {
                (favoriteItemView.findCachedView(R.id.favorite_icon) as ImageView).setImageBitmap(MarkerBitmapFactory.INSTANCE.createFavoriteMarker())
            }
            updateCheckState()
            bindClick()
            bindTouch()
            if (locationProviderService.lastLocation == null) favoriteItemView.hideDistanceViews()
        }

        private fun subscribeToPoolData(favoriteModel: FavoriteModel) {
            val poolStub = PoolStub(favoriteModel.name, favoriteModel.latitude, favoriteModel.longitude, 0)
            // take(1) completes after the first emission, and the result is handled on the main
            // scheduler. The marker is shown only when the pool is not empty and no pool filter is
            // active; an empty pool, for example, gets the plain icon and a disabled row.
            subscription = fillingStationService.fetchDynamicPoolStub(poolStub)
                    .take(1)
                    .observeOn(schedulerProvider.mainScheduler)
                    .subscribe({ dynamicData ->
                        val filterEnabled = !filterService.isPoolEmpty(dynamicData) && !filterService.isPoolFilterActive()
                        updateIcon(dynamicData, filterEnabled)
                        poolDataCache[dynamicData.name] = dynamicData
                    }) { error ->
                        // failures are logged
                        Log.w("FavoriteListAdapter", "Could not receive dynamic data for ${favoriteModel.name}.", error)
                    }
        }

        private fun updateCheckState() {
            // The listener reads the holder's favoriteModel property, so after a rebind it acts on
            // the newly bound model.
            favoriteItemView.setChecked(selectedFavorites.containsKey(favoriteModel.name))
            favoriteItemView.setOnCheckedChangeListener { isChecked ->
                if (isChecked) {
                    selectedFavorites[favoriteModel.name] = favoriteModel
                } else {
                    selectedFavorites.remove(favoriteModel.name)
                }
                // Reports the new count only in edit mode; see notifySelectionChanged.
                notifySelectionChanged()
            }
        }

        private fun bindClick() {
            favoriteItemView.setOnClickListener {
                if (editMode) {
                    // Toggling the check fires the checked-change listener set in
                    // updateCheckState, which updates selectedFavorites.
                    favoriteItemView.setChecked(!favoriteItemView.getChecked())
                } else if (favoriteItemView.isEnabled) {
                    listener.onFavoriteClicked(favoriteModel)
                }
            }
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun bindTouch() {
            moveIcon.setOnTouchListener { _, event ->
                when (event.actionMasked) {
                    // A press on the move icon starts a drag; returning true consumes every event
                    // on the icon.
                    MotionEvent.ACTION_DOWN -> listener.onStartDrag(this@FavoriteViewHolder)
                }
                true
            }
        }

        private fun updateIcon(dynamicData: ChargeLocation, selected: Boolean) {
            val bitmap = if (selected) {
                MarkerBitmapFactory.INSTANCE.createStationMarker(dynamicData)
            } else {
                MarkerBitmapFactory.INSTANCE.plainMarkerIcon
            }
            (favoriteItemView.findCachedView(R.id.favorite_icon) as ImageView).setImageBitmap(bitmap)
            // Same enable rule as in bind, applied once fresh data arrives.
            favoriteItemView.isEnabled = selected
            if (!selected) listener.onSelectAllChanged(true)
        }

        fun unsubscribe() {
            // Stops a pending fetch, so a late result cannot draw into a row that now shows a
            // different favorite.
            subscription?.unsubscribe()
            subscription = null
        }

    }

    override fun onItemRemoved(position: Int) {
        // Set before the listener is told, so the list update that follows does not replace the
        // locally edited list.
        skipNextRefresh = true
        // The name is read before removeAt, because the position then refers to the next item.
        val favoriteModel = favorites[position]
        val name = favoriteModel.name
        selectedFavorites.remove(name)
        favorites.removeAt(position)
        notifyItemRemoved(position)
        listener.onFavoriteRemoved(name)
        notifySelectionChanged()
    }

    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        // Moves the item one step at a time. From 1 to 3 it swaps (1,2) and then (2,3); from 3 to
        // 1 it swaps (3,2) and then (2,1). The items in between each shift by one.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(favorites, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(favorites, i, i - 1)
            }
        }
        // The listener receives the adapter's own mutable list, not a copy.
        listener.onFavoritesReordered(favorites)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount() = favorites.size

    override fun onBindViewHolder(holder: FavoriteViewHolder, position: Int) {
        holder.bind(favorites[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavoriteViewHolder {
        val favoriteItemView = FavoriteListItemView(parent.context)
        favoriteItemView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        return FavoriteViewHolder(favoriteItemView)
    }

    override fun onViewRecycled(holder: FavoriteViewHolder) {
        // Unsubscribes first, so a recycled holder keeps no fetch running for its old favorite.
        holder.unsubscribe()
        super.onViewRecycled(holder)
    }

    interface FavoriteItemListener {

        fun onFavoriteClicked(favoriteModel: FavoriteModel)

        fun onFavoriteRemoved(name: String)

        fun onFavoritesReordered(favorites: List<FavoriteModel>)

        fun onStartDrag(viewHolder: RecyclerView.ViewHolder)

        fun onSelectionChanged(selectionCount: Int, allItemsSelected: Boolean)

        fun onSelectAllChanged(selectAllChecked: Boolean)

    }

    private fun notifySelectionChanged() {
        // allItemsSelected compares counts; for example, 3 selected out of 3 favorites gives true.
        if (editMode) listener.onSelectionChanged(selectedFavorites.size, selectedFavorites.size == favorites.size)
    }

    fun setFavorites(favorites: List<FavoriteModel>) {
        if (skipNextRefresh) {
            skipNextRefresh = false
        } else {
            // Resets select-all and stores a mutable copy, so later removals and swaps do not
            // touch the caller's list.
            listener.onSelectAllChanged(false)
            this.favorites = favorites.toMutableList()
            notifyDataSetChanged()
        }
    }

    fun clearSelection() {
        selectedFavorites.clear()
        notifyDataSetChanged()
    }

    fun refreshSelectedFavorites() {
        // Selects every current favorite, replacing any earlier selection.
        selectedFavorites.clear()
        for (favorite in favorites) {
            selectedFavorites[favorite.name] = favorite
        }
        notifyDataSetChanged()
    }
}
