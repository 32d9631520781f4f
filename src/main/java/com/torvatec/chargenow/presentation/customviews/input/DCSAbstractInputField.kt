/*
 * Base class for input views that wrap an EditText and a clear icon inside a LinearLayout.
 * Subclasses inflate their own layout and pass the root, EditText and icon to init. init reads the
 * XML attributes and installs the click, text, editor-action and focus listeners. Every other
 * member uses those lateinit views, so init must run first. Text changes refresh the clear icon
 * and reach textChangedListener, the Done key hides the keyboard and calls keyboardDoneListener,
 * and focus changes go to focusListener.
 */
package com.torvatec.chargenow.presentation.customviews.input

import android.content.Context
import android.content.res.TypedArray
import android.text.InputType
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import com.torvatec.chargenow.business.helper.ResourceHelper
import com.torvatec.chargenow.business.helper.TextUpdateWatcher
import com.digitalchargingsolutions.chargenow.mini.R

abstract class DCSAbstractInputField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private lateinit var rootLayoutView: View
    private lateinit var editText: EditText
    private lateinit var clearIcon: ImageView
    /**
     * Called with the current text after each change reported to the watcher installed by init,
     * once the clear icon visibility has been updated.
     */
    var textChangedListener: ((CharSequence) -> Unit)? = null
    var keyboardDoneListener: (() -> Unit)? = null
    var focusListener: ((Boolean) -> Unit)? = null
    /**
     * Read from XML in init; a later change only shows at the next text change or editable toggle.
     */
    var enableClearButton = true
    /**
     * Input type the EditText had when init ran; setting editable back to true restores it after
     * TYPE_NULL was used to block typing.
     */
    private var inputType: Int = InputType.TYPE_CLASS_TEXT

    var text: CharSequence
        get() { return editText.text }
        set(value) { editText.setText(value) }

    var hint: CharSequence
        get() { return editText.hint}
        set(value) { editText.hint = value }

    /**
     * Turning this off sets TYPE_NULL so no keyboard input is accepted, greys the background and
     * text, and hides the clear icon. Turning it on restores the saved input type and recomputes
     * icon visibility from the current text. The setter touches the lateinit views, so setting it
     * before init throws UninitializedPropertyAccessException.
     */
    var editable: Boolean = true
        set(value) {
            field = value
            if (value) {
                rootLayoutView.background = ResourceHelper.getDrawable(R.drawable.input_field_background)
                editText.inputType = inputType
                editText.setTextColor(ResourceHelper.getColor(R.color.text_primary))
                clearIcon.visibility = getClearIconVisibility()
            } else {
                rootLayoutView.setBackgroundColor(ResourceHelper.getColor(R.color.button_disabled_background))
                editText.inputType = InputType.TYPE_NULL
                editText.setTextColor(ResourceHelper.getColor(R.color.text_inactive))
                clearIcon.visibility = View.GONE
            }
        }

    fun init(attrs: AttributeSet, rootView: View, editTextView: EditText, clearIconView: ImageView) {
        rootLayoutView = rootView
        editText = editTextView
        clearIcon = clearIconView
        // Must be read before readAttributes or anything else changes the EditText, since editable
        // restores this value.
        inputType = editText.inputType
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.DCSAbstractInputField)
        // Runs after the three views are assigned because the text and hint setters write straight
        // to editText.
        readAttributes(typedArray)
        setClearIconListener()
        setTextWatcher()
        setEditorActionListener()
        setFocusChangeListener()
        // Recycled only after readAttributes has read every value it needs.
        typedArray.recycle()
    }

    fun hideKeyboard() {
        try {
            // Clearing focus calls focusListener with false before the keyboard is hidden.
            editText.clearFocus()
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
            imm.hideSoftInputFromWindow(editText.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {}
    }

    fun clearText() {
        text = ""
        // The text watcher would also hide the icon for empty text; setting GONE here makes the
        // change immediate.
        clearIcon.visibility = View.GONE
    }

    fun showKeyboard() {
        try {
            val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // The focus and show requests are posted with a 250 ms delay, so this returns at once
            // and the keyboard appears later; the focus request also calls focusListener with
            // true.
            editText.postDelayed({
                editText.requestFocus()
                imm.showSoftInput(editText, 0)
            }, 250)
        } catch (e: Exception) {}
    }

    private fun readAttributes(typedArray: TypedArray) {
        text = typedArray.getString(R.styleable.DCSAbstractInputField_text) ?: ""
        hint = typedArray.getString(R.styleable.DCSAbstractInputField_hint) ?: ""
        editText.gravity = typedArray.getInteger(R.styleable.DCSAbstractInputField_textAlign, Gravity.START)
        enableClearButton = typedArray.getBoolean(R.styleable.DCSAbstractInputField_enableClearButton, true)

        // withFocus opens the keyboard during construction; because showKeyboard posts its work,
        // focus is requested after the delay rather than inside init.
        if (typedArray.getBoolean(R.styleable.DCSAbstractInputField_withFocus, false)) {
            showKeyboard()
        }
    }

    private fun setClearIconListener() {
        // Clearing keeps the user in the field and reopens the keyboard so they can type again.
        clearIcon.setOnClickListener {
            clearText()
            showKeyboard()
        }
    }

    /**
     * Example: with the clear button enabled, editable true and text "ab", this returns VISIBLE;
     * empty text or editable false gives GONE. Open so subclasses can change the rule.
     */
    protected open fun getClearIconVisibility(): Int {
        return if (enableClearButton && editable && text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun setTextWatcher() {
        val textWatcher = TextUpdateWatcher {
            clearIcon.visibility = getClearIconVisibility()
            textChangedListener?.invoke(it)
        }
        editText.addTextChangedListener(textWatcher)
    }

    private fun setEditorActionListener() {
        // Only IME_ACTION_DONE is consumed (returns true); other actions return false so the
        // EditText handles them itself.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideKeyboard()
                keyboardDoneListener?.invoke()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    private fun setFocusChangeListener() {
        editText.setOnFocusChangeListener { _: View?, hasFocus: Boolean -> focusListener?.invoke(hasFocus) }
    }

    /**
     * Gives subclasses the private lateinit EditText; calling it before init throws.
     */
    protected fun getEditText(): EditText {
        return editText
    }

    protected fun setEditText(editText: EditText) {
        this.editText = editText
    }
}
