package com.rallarix.mymall.activity;

import android.widget.TextView;

/**
 * The home tab's floating quick menu (the footer shown once the list's own menu scrolled away):
 * its four entries, kept as the footer's tag.
 */
final class HeaderViews {
	TextView shopButton;
	TextView brandButton;
	TextView signButton;
	TextView creditButton;

	HeaderViews(MainFragment fragment) {
	}
}
