/*
 * A TextWatcher that turns an EditText's content into upper case as the user types, keeping the
 * cursor at the end.
 */
package com.bribedor.fastpower.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class EditChangedListener(private val et: EditText) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Detaching first stops setText from calling onTextChanged again without end; the watcher
        // is attached again after the cursor moves.
        et.removeTextChangedListener(this)
        et.setText(s.toString().toUpperCase())
        et.setSelection(s.toString().length)
        et.addTextChangedListener(this)
    }
}
