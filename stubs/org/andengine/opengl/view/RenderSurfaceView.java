// Stand-in for AndEngine's RenderSurfaceView: a plain view; nothing is drawn. Its surface is made when
// it resumes, and only a renderer set on it hears of that.
package org.andengine.opengl.view;

import android.content.Context;
import android.view.View;

import org.andengine.engine.Engine;
import org.andengine.opengl.util.GLState;

public class RenderSurfaceView extends View {
	private IRendererListener mRendererListener;

	public RenderSurfaceView(Context pContext) {
		super(pContext);
	}

	public void setRenderer(Engine pEngine, IRendererListener pRendererListener) {
		mRendererListener = pRendererListener;
	}

	public void onResume() {
		// Reports at once on each resume; AndEngine's GL thread reports later.
		if (mRendererListener != null) mRendererListener.onSurfaceCreated(new GLState());
	}
}
