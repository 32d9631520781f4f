/*
 * Flattens groups of make-specific car models into one RecyclerView list, with each make's name as
 * a header followed by its models, one row per distinct product name. Each row's type comes from
 * its item: a string becomes a make title, a model with a variant becomes a product row, and a
 * model without one becomes a variant row. Clicking a product row hands the listener every model
 * of that product within the same make, taken from the full list. Clicking a variant row hands
 * over only that model. updateGroups fills both lists before any row appears.
 */
package com.torvatec.chargenow.presentation.views.vehicle.carmakeselection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.torvatec.chargenow.data.abrp.CarModel
import com.torvatec.chargenow.usercar.MakeSpecificCarModels
import com.torvatec.chargenow.presentation.views.vehicle.carproductselection.CarSelectionListener
import com.digitalchargingsolutions.chargenow.mini.R

class CarMakeAdapter(
    private val selectCarItemClickListener: CarSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every model from the last update, kept without deduplication so a product click can gather
     * all models that share a product name.
     */
    private var carModels = emptyList<CarModel>()
    /**
     * Rows in display order, holding only make name strings and CarModel entries; positions and
     * view types are read from it.
     */
    private var items = mutableListOf<Any>()

    fun getListener(): CarSelectionListener {
        return selectCarItemClickListener
    }

    override fun getItemCount() = items.size

    // 0: make title, 1: product that has variants, 2: product without variant
    override fun getItemViewType(position: Int): Int = when {
        items[position] is String -> 0
        items[position] is CarModel && (items[position] as CarModel).variant != null -> 1
        items[position] is CarModel && (items[position] as CarModel).variant == null -> 2
        else -> -1
    }

    /**
     * Rebuilds both lists from scratch. For example, a make whose cars are named A, A and B yields
     * the rows [make, A, B], while carModels keeps all three cars.
     */
    fun updateGroups(data: List<MakeSpecificCarModels>) {
        val carModels = mutableListOf<CarModel>()
        data.forEach {
            carModels.addAll(it.cars)
        }
        this.carModels = carModels
        items.clear()
        data.forEach {
            items.add(it.make)
            // only one entry per product name
            val set = mutableSetOf<String>()
            // The first car with each name is kept, so that car's variant decides whether the row
            // is a product row or a variant row.
            items.addAll(it.cars.filter { car -> set.add(car.productName) })
        }
        // The whole list is replaced, so a full refresh is signalled rather than item-level
        // changes.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is BrandViewHolder -> holder.bindBrand(items[position] as String)
            is ModelViewHolder -> holder.bindProduct(items[position] as CarModel)
            is VariantViewHolder -> holder.bindVariant(items[position] as CarModel)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The viewType value comes from getItemViewType; -1, for an item that is neither a string
        // nor a model, reaches the throwing branch.
        val viewHolder = when (viewType) {
            0 -> {
                val convertView = LayoutInflater.from(parent.context).inflate(
                    R.layout.select_car_make_title_list_item, parent, false
                )
                BrandViewHolder(convertView)
            }
            1 -> {
                val convertView = LayoutInflater.from(parent.context).inflate(
                    R.layout.select_product_list_item, parent, false
                )
                ModelViewHolder(convertView)
            }
            2 -> {
                val convertView = LayoutInflater.from(parent.context).inflate(
                    R.layout.select_variant_list_item, parent, false
                )
                VariantViewHolder(convertView)
            }
            else -> {
                throw Exception("")
            }
        }
        return viewHolder
    }

    inner class BrandViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindBrand(brand: String) {
            itemView.findViewById<TextView>(R.id.brand_title).text = brand
        }
    }

    inner class ModelViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bindProduct(carModel: CarModel) {
            val productName = carModel.productName
            itemView.findViewById<TextView>(R.id.product_selection_label).text = productName
            itemView.setOnClickListener {
                // Sends every model with this product name within the row's make, not just the
                // row's model.
                getListener().onCarsLoaded(productName, carModels.filter { model ->
                    model.productName == productName && model.make == carModel.make
                })
            }
        }
    }

    inner class VariantViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Shows the product name, not the variant, as the row label.
         */
        fun bindVariant(carModel: CarModel) {
            itemView.findViewById<TextView>(R.id.variant_selection_label).text =
                carModel.productName
            itemView.setOnClickListener {
                // Passes only the bound model, unlike product rows, which pass a filtered list.
                getListener().onCarSelected(carModel)
            }
        }
    }
}
