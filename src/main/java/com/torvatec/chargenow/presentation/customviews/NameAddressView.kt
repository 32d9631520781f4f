/*
 * Compound view that shows a name line and an address line, which can be set from XML attributes
 * or in code. The constructor inflates the layout, reads both styleable strings and assigns them
 * through the property setters. Those setters copy each value into its TextView.
 */
package com.torvatec.chargenow.presentation.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import com.digitalchargingsolutions.chargenow.mini.R

class NameAddressView : LinearLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.name_address_view, this, true)
        val styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.NameAddressView)
        // styleable indices: 1 = name, 0 = address
        name = styledAttrs.getString(1) ?: ""
        // A missing attribute becomes an empty string, so the properties are never null.
        address = styledAttrs.getString(0) ?: ""
        // The TypedArray goes back to the system here and must not be read afterwards.
        styledAttrs.recycle()
    }

    /**
     * Property initializers write the backing field without the setter and run before the
     * constructor body. The TextView therefore changes only on a later assignment.
     */
    var name: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.na_name).text = value
        }

    var address: String = ""
        set(value) {
            field = value
            findViewById<TextView>(R.id.na_address).text = value
        }
}
