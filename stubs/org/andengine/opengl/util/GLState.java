// Stand-in for AndEngine's GLState: no OpenGL; calls do nothing.
package org.andengine.opengl.util;

public class GLState {
	/**
	 * Does nothing here; AndEngine turns on GL dithering.
	 */
	public void enableDither() {
	}
}
