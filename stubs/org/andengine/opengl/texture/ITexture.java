// Stand-in for AndEngine's ITexture: a texture's size; loading and unloading do nothing.
package org.andengine.opengl.texture;

public interface ITexture {
	int getWidth();
	int getHeight();
	void load();
	void unload();
}
