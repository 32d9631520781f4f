/*
 * Input field that formats typed text with a mask from the input-mask library. After the base init
 * wires the shared layout ids, applyMask reads the mask attributes. It can force upper case and
 * attaches a MaskedTextChangedListener as both text watcher and focus listener.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.text.InputFilter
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
import com.redmadrobot.inputmask.MaskedTextChangedListener

class DCSMaskedInputField(context: Context, attrs: AttributeSet) : DCSAbstractInputField(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.dcs_masked_input_field, rootView as ViewGroup, true)
        val rootLayoutView = findViewById<LinearLayout>(root_layout_view)
        val editText = findViewById<EditText>(input_field_edit_text)
        val clearIcon = findViewById<ImageView>(input_field_clear_icon)
        this.init(attrs, rootLayoutView, editText, clearIcon)
        applyMask(attrs)
    }

    private fun applyMask(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DCSMaskedInputField)
        // Add InputFilter to always produce UPPERCASE characters
        if (typedArray.getBoolean(R.styleable.DCSMaskedInputField_uppercaseFilter, false)) {
            // Appends AllCaps to the EditText's existing filters rather than replacing them.
            findViewById<EditText>(input_field_edit_text).apply { filters += InputFilter.AllCaps() }
        }

        // A missing mask attribute gives an empty mask string.
        val mask = typedArray.getString(R.styleable.DCSMaskedInputField_mask) ?: ""
        val maskedTextChangedListener =
            MaskedTextChangedListener(mask, findViewById<EditText>(input_field_edit_text))
        findViewById<EditText>(input_field_edit_text).addTextChangedListener(maskedTextChangedListener)
        // A view holds only one focus listener, so this replaces the one init installed;
        // focusListener is then never called for this field.
        findViewById<EditText>(input_field_edit_text).onFocusChangeListener = maskedTextChangedListener
        typedArray.recycle()
    }
}
