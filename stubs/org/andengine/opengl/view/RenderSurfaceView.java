// Stand-in for AndEngine's RenderSurfaceView: a plain view; nothing is drawn.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

public class RenderSurfaceView extends View {
	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}
}
