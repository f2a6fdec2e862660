/*
 * Holds the name text view of one bank type row, kept as that row's tag.
 */
package com.zalravel.adapter;

import android.widget.TextView;

final class BankTypeHolder {
	TextView nameView;
}
