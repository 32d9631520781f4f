/*
 * Plain input field that inflates dcs_input_field into itself, looks up the root layout, EditText
 * and clear icon, and hands them to the base init. init reads the shared attributes and installs
 * all listeners. Beyond choosing the layout, this class adds no behaviour of its own.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.digitalchargingsolutions.chargenow.mini.R.id.input_field_clear_icon
import com.digitalchargingsolutions.chargenow.mini.R.id.input_field_edit_text
import com.digitalchargingsolutions.chargenow.mini.R.id.root_layout_view
import com.digitalchargingsolutions.chargenow.mini.R

class DCSInputField(context: Context, attrs: AttributeSet) : DCSAbstractInputField(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.dcs_input_field, rootView as ViewGroup, true)
        val rootLayoutView = findViewById<LinearLayout>(root_layout_view)
        val editText = findViewById<EditText>(input_field_edit_text)
        val clearIcon = findViewById<ImageView>(input_field_clear_icon)
        this.init(attrs, rootLayoutView, editText, clearIcon)
    }
}
