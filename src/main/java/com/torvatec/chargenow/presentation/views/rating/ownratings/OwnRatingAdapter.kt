/*
 * Lays the two rating lists out as one flat run of positions: own ratings first, then a header and
 * the past ratings, but only when there are past ratings. headerPosition, ratingAt, getItemCount
 * and getItemViewType all follow this layout and must change together. Both update methods replace
 * the lists and redraw every row.
 */
package com.torvatec.chargenow.presentation.views.rating.ownratings

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvatec.chargenow.connectors.PositionListener

/**
 * Lists the own ratings, then a header and the past ratings (those whose pool is gone). A swiped
 * rating row is reported to the listener for deletion; the header can't be swiped.
 */
class OwnRatingAdapter(private val listener: OwnRatingAdapterListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), PositionListener {

    interface OwnRatingAdapterListener {
        fun onEdit(ownRating: OwnRating)
        fun onDelete(ownRating: OwnRating)
    }

    /** The holder of the past ratings header. */
    class OwnRatingChangedEvent(view: View) : RecyclerView.ViewHolder(view)

    private class RatingHolder(view: View) : RecyclerView.ViewHolder(view)

    private var ownRatings: List<OwnRating> = emptyList()
    private var pastRatings: List<OwnRating> = emptyList()

    fun updateRatings(ownRatings: List<OwnRating>, pastRatings: List<OwnRating>) {
        this.ownRatings = ownRatings
        this.pastRatings = pastRatings
        notifyDataSetChanged()
    }

    /**
     * OwnRating is a plain class, so this removes the same instance from whichever list holds it.
     */
    fun removeRating(ownRating: OwnRating) {
        ownRatings = ownRatings - ownRating
        pastRatings = pastRatings - ownRating
        notifyDataSetChanged()
    }

    /**
     * When there are no past ratings this is -1, a position no row has, so no row is taken for the
     * header.
     */
    private fun headerPosition() = if (pastRatings.isEmpty()) -1 else ownRatings.size

    /**
     * For example, 2 own and 3 past ratings give own rows at 0–1, the header at 2 and past rows at
     * 3–5; position 4 reads pastRatings[4 - 2 - 1], which is pastRatings[1].
     */
    private fun ratingAt(position: Int): OwnRating? = when {
        position < ownRatings.size -> ownRatings[position]
        position == headerPosition() -> null
        else -> pastRatings[position - ownRatings.size - 1]
    }

    /**
     * With no past ratings the header is not counted either, while 2 own and 3 past ratings give 6
     * rows.
     */
    override fun getItemCount() = ownRatings.size + if (pastRatings.isEmpty()) 0 else pastRatings.size + 1

    override fun getItemViewType(position: Int) = when {
        position < ownRatings.size -> OWN
        position == headerPosition() -> HEADER
        else -> PAST
    }

    /**
     * The header gets its own holder type and skips the layout params below; rating rows fill the
     * width and wrap their content.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = when (viewType) {
            OWN -> OwnRatingItem(parent.context).apply { setOwnRatingListener(listener) }
            PAST -> PastRatingItem(parent.context).apply { setOwnRatingListener(listener) }
            else -> return OwnRatingChangedEvent(PastRatingHeaderItem(parent.context))
        }
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RatingHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header has no rating, so it is left unbound.
        val rating = ratingAt(position) ?: return
        when (val view = holder.itemView) {
            is OwnRatingItem -> view.setData(CombinedRating(rating))
            is PastRatingItem -> view.setData(CombinedRating(rating))
        }
    }

    override fun onPositionSelected(position: Int) {
        ratingAt(position)?.let { listener.onDelete(it) }
    }

    private companion object {
        const val OWN = 0
        const val HEADER = 1
        const val PAST = 2
    }
}
