/*
 * Back-key handler for the floating menu: a back key-down while the menu is expanded collapses it
 * and consumes the event; otherwise the event passes on.
 */
package com.mibelix.fakegps.map;

import android.view.KeyEvent;
import android.view.View;

class KeyListener implements View.OnKeyListener {

	private final MapFragment owner;

	KeyListener(final MapFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		/**
		 * 重写键盘监听
		 */
		boolean consumed = false;
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK
				&& this.owner.floatingMenu.isExpanded()) {
			this.owner.floatingMenu.collapse();
			consumed = true;
		}
		return consumed;
	}
}
