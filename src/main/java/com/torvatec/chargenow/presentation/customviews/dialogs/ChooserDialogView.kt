/*
 * Shows a list of labelled intents and starts the one the user taps. setupDialogView finds the
 * RecyclerView in the layout inflated by init, gives it a new AppChooserAdapter and fills it with
 * the name and intent pairs. Each row's click passes its intent through the adapter's lambda to
 * onItemClicked, which starts it with this view's context.
 */
package com.torvatec.chargenow.presentation.customviews.dialogs

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.digitalchargingsolutions.chargenow.mini.R

class ChooserDialogView constructor(context: Context?) : LinearLayout(context) {

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.chooser_dialog_view_layout, this, true)
    }

    fun setupDialogView(appOptions: List<Pair<String, Intent>>) {
        val adapter = AppChooserAdapter { onItemClicked(it) }

        val recyclerView: RecyclerView = findViewById(R.id.chooser_dialog_recyclerview)
        recyclerView.adapter = adapter
        // Each call builds a new adapter, so the list from an earlier call is dropped rather than
        // merged.
        adapter.replaceItems(appOptions)
    }

    private fun onItemClicked(intent: Intent) {
        ContextCompat.startActivity(context, intent, null)
    }

    class AppChooserAdapter(private val onClickFun: (Intent) -> Unit) : RecyclerView.Adapter<AppChooserAdapter.AppViewHolder>() {

        private val appOptions: ArrayList<Pair<String, Intent>> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
            val appChooserItemView = AppChooserItemView(parent.context)
            return AppViewHolder(appChooserItemView)
        }

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            appOptions.getOrNull(position)?.let {
                holder.bind(it.first, it.second, onClickFun)
            }
        }

        override fun getItemCount(): Int {
            return appOptions.size
        }

        /**
         * addAll copies the entries, so later changes to the caller's list do not reach the
         * adapter.
         */
        fun replaceItems(appOptions: List<Pair<String, Intent>>) {
            this.appOptions.clear()
            this.appOptions.addAll(appOptions)
        }

        class AppViewHolder(itemView: AppChooserItemView) : RecyclerView.ViewHolder(itemView) {

            fun bind(appName: String, intent: Intent, onClickFun: (Intent) -> Unit) {
                val appNameText = itemView.findViewById<TextView>(R.id.chooser_app_item_app_name_text)
                appNameText.text = appName
                // The listener is set again on every bind, so a recycled row fires the intent of
                // the item it currently shows.
                itemView.setOnClickListener {
                    onClickFun(intent)
                }
            }

        }

    }
}
