// Stand-in for AndEngine's MenuScene: a scene of menu items that selects them on touch and reports clicks.
package org.andengine.entity.scene.menu;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends Scene {
	public interface IOnMenuItemClickListener {
		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY);
	}

	private final ArrayList<IMenuItem> mItems = new ArrayList<>();
	private IOnMenuItemClickListener mListener;

	public MenuScene(Camera pCamera) {
	}

	public void addMenuItem(IMenuItem pMenuItem) {
		mItems.add(pMenuItem);
		attachChild(pMenuItem);
		registerTouchArea(pMenuItem);
	}

	public void setOnMenuItemClickListener(IOnMenuItemClickListener pListener) {
		mListener = pListener;
	}

	/**
	 * Does nothing here, so items keep their own positions; in AndEngine it has the menu's
	 * animator lay the items out.
	 */
	public void buildAnimations() {
	}

	@Override
	protected boolean onTouchArea(ITouchArea pArea, TouchEvent pEvent, float pLocalX, float pLocalY) {
		if (!(pArea instanceof IMenuItem)) return super.onTouchArea(pArea, pEvent, pLocalX, pLocalY);
		IMenuItem item = (IMenuItem) pArea;
		switch (pEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
		case TouchEvent.ACTION_MOVE:
			for (IMenuItem i : new ArrayList<>(mItems)) {
				if (i != item) i.onUnselected();
			}
			item.onSelected();
			return true;
		case TouchEvent.ACTION_UP:
			item.onUnselected();
			return mListener != null && mListener.onMenuItemClicked(this, item, pLocalX, pLocalY);
		default:
			item.onUnselected();
			return false;
		}
	}
}
