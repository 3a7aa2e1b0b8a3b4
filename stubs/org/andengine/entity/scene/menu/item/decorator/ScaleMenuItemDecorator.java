// Stand-in for AndEngine's ScaleMenuItemDecorator: wraps a menu item and scales itself when selected.
package org.andengine.entity.scene.menu.item.decorator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.menu.item.IMenuItem;

public class ScaleMenuItemDecorator extends Entity implements IMenuItem {
	private final IMenuItem mItem;
	private final float mSelectedScale, mUnselectedScale;

	public ScaleMenuItemDecorator(IMenuItem pMenuItem, float pSelectedScale, float pUnselectedScale) {
		super(0, 0, pMenuItem.getWidth(), pMenuItem.getHeight());
		mItem = pMenuItem;
		mSelectedScale = pSelectedScale;
		mUnselectedScale = pUnselectedScale;
		attachChild(pMenuItem);
		pMenuItem.setPosition(mWidth / 2, mHeight / 2);
		setScale(pUnselectedScale);
	}

	public int getID() { return mItem.getID(); }

	public void onSelected() {
		mItem.onSelected();
		setScale(mSelectedScale);
	}

	public void onUnselected() {
		mItem.onUnselected();
		setScale(mUnselectedScale);
	}
}
