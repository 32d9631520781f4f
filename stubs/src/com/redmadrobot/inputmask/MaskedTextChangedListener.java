// Stand-in for the input-mask library (not served on Maven Central). A mask such as
// "[0000]-[AAAA]" keeps digits where it says 0, letters where it says A, letters or digits where
// it says _ or *, and writes the characters outside brackets itself.
package com.redmadrobot.inputmask;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class MaskedTextChangedListener implements TextWatcher, View.OnFocusChangeListener {
    private final String mask;
    private final EditText field;
    private boolean editing;

    public MaskedTextChangedListener(String mask, EditText field) {
        this.mask = mask;
        this.field = field;
    }

    /** The input with the mask applied; characters the mask has no room for are dropped. */
    static String apply(String mask, CharSequence input) {
        StringBuilder out = new StringBuilder();
        int in = 0;
        boolean inBrackets = false;
        for (int m = 0; m < mask.length() && in < input.length(); m++) {
            char slot = mask.charAt(m);
            if (slot == '[' || slot == ']') {
                inBrackets = slot == '[';
                continue;
            }
            if (!inBrackets) {
                out.append(slot);
                if (input.charAt(in) == slot) {
                    in++;
                }
                continue;
            }
            while (in < input.length() && !fits(slot, input.charAt(in))) {
                in++;
            }
            if (in < input.length()) {
                out.append(input.charAt(in++));
            }
        }
        return mask.isEmpty() ? input.toString() : out.toString();
    }

    private static boolean fits(char slot, char c) {
        switch (slot) {
            case '0': case '9': return Character.isDigit(c);
            case 'A': case 'a': return Character.isLetter(c);
            default: return Character.isLetterOrDigit(c);
        }
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (editing) {
            return;
        }
        String masked = apply(mask, text);
        if (!masked.contentEquals(text)) {
            editing = true;
            text.replace(0, text.length(), masked);
            editing = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && field.getText().length() == 0) {
            field.setSelection(0);
        }
    }
}
