/*
 * Form variant that inflates dcs_form_input_field, wires it through the base init, and adds a
 * label, a helper line and an error state. The helper and error messages share one TextView and
 * one underline view. Construction reads the base attributes first, then the form attributes
 * (label, input type, helper). It then adds a second text watcher that calls resetError, so typing
 * clears a shown error while the base watcher still updates the clear icon. errorText and
 * helperText record what the shared TextView should show: showError overrides the helper, and
 * resetError brings the helper back or hides the line.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.digitalchargingsolutions.chargenow.mini.R.id.input_form_field_clear_icon
import com.digitalchargingsolutions.chargenow.mini.R.id.input_form_field_edit_text
import com.digitalchargingsolutions.chargenow.mini.R.id.input_form_field_helper
import com.digitalchargingsolutions.chargenow.mini.R.id.input_form_field_label
import com.digitalchargingsolutions.chargenow.mini.R.id.input_form_field_line
import com.digitalchargingsolutions.chargenow.mini.R.id.root_layout_view

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.TextUpdateWatcher
import com.digitalchargingsolutions.chargenow.mini.R

class DCSFormInputField(context: Context, attrs: AttributeSet): DCSAbstractInputField(context, attrs) {
    /**
     * Non-empty only while an error is shown; resetError treats it as the flag for whether there
     * is anything to undo.
     */
    var errorText = ""
    /**
     * Last non-empty helper passed to showHelper; shown again after an error is reset.
     */
    var helperText = ""
    var label: CharSequence
        get() = findViewById<TextView>(input_form_field_label).text
        set(value) { findViewById<TextView>(input_form_field_label).text = value }

    init {
        // Inflated into this view itself, so the findViewById calls below and in the label
        // accessors search the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.dcs_form_input_field, rootView as ViewGroup, true)
        val rootLayoutView = findViewById<LinearLayout>(root_layout_view)
        val editText = findViewById<EditText>(input_form_field_edit_text)
        val clearIcon = findViewById<ImageView>(input_form_field_clear_icon)
        this.init(attrs, rootLayoutView, editText, clearIcon)
        // Runs after init so the label and helper are applied once the base views exist.
        readFormAttributes(attrs)
        setTextWatcher()
    }

    private fun readFormAttributes(attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DCSFormInputField)
        label = typedArray.getString(R.styleable.DCSFormInputField_label) ?: ""
        // TYPE_NULL is 0, so when the attribute is absent the OR leaves the EditText's current
        // input type unchanged.
        findViewById<EditText>(input_form_field_edit_text).inputType = typedArray.getInt(
            R.styleable.DCSFormInputField_inputType, InputType.TYPE_NULL or findViewById<EditText>(
                input_form_field_edit_text
            ).inputType)
        // Local value; showHelper copies it into the helperText field only when it is non-empty.
        val helperText = typedArray.getString(R.styleable.DCSFormInputField_inputHelper) ?: ""
        showHelper(helperText)
        typedArray.recycle()
    }

    private fun setTextWatcher() {
        val textWatcher = TextUpdateWatcher {
            resetError()
        }
        getEditText().addTextChangedListener(textWatcher)
    }

    fun resetError() {
        // Returns early when no error is shown, so ordinary typing does not repaint the helper on
        // every keystroke.
        if (errorText.isEmpty()) return
        errorText = ""
        // With no helper, the TextView becomes INVISIBLE, which keeps its space, and the underline
        // goes back to the normal colour; otherwise the helper text and colours are shown again.
        if (helperText.isEmpty()) {
            findViewById<TextView>(input_form_field_helper).visibility = View.INVISIBLE
            findViewById<View>(input_form_field_line).setBackgroundColor(
                ResourceHelper.getColor(
                    R.color.ui_light,
                    context
                )
            )
        } else {
            showHelper(helperText)
        }
    }

    fun showErrorResource(resId: Int) {
        showError(ResourceHelper.getString(resId, context))
    }

    fun showError(text: String) {
        // An empty message is ignored, so an error is cleared only through resetError.
        if (text.isEmpty()) return
        // Tints both the message and the underline with the error colour; helperText is kept so
        // resetError can restore it.
        errorText = text
        findViewById<TextView>(input_form_field_helper).text = text
        findViewById<TextView>(input_form_field_helper).visibility = View.VISIBLE
        val color = ResourceHelper.getColor(R.color.text_error, context)
        findViewById<TextView>(input_form_field_helper).setTextColor(color)
        findViewById<View>(input_form_field_line).setBackgroundColor(color)
    }

    fun showHelper(text: String) {
        // Empty text is ignored and leaves any earlier helper in place. A call while an error is
        // shown replaces the message on screen but leaves errorText set.
        if (text.isEmpty()) return
        helperText = text
        findViewById<TextView>(input_form_field_helper).text = text
        findViewById<TextView>(input_form_field_helper).visibility = View.VISIBLE
        findViewById<TextView>(input_form_field_helper).setTextColor(
            ResourceHelper.getColor(
                R.color.text_primary,
                context
            )
        )
        findViewById<View>(input_form_field_line).setBackgroundColor(
            ResourceHelper.getColor(
                R.color.ui_light,
                context
            )
        )
    }
}
