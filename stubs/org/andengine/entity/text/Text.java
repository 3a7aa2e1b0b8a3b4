// Stand-in for AndEngine's Text: no rendering; keeps the text and its capacity.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.entity.text.exception.OutOfCharactersException;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Entity {
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, IFont pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, null, pVertexBufferObjectManager);
	}

	/**
	 * Ignores font and options, which AndEngine's Text uses for layout.
	 */
	public Text(float pX, float pY, IFont pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY);
		mCharactersMaximum = pText.length();
		setText(pText);
	}

	public CharSequence getText() { return mText; }

	public void setText(CharSequence pText) {
		if (pText.length() > mCharactersMaximum) throw new OutOfCharactersException("This Text holds " + mCharactersMaximum + " characters at most, not " + pText.length() + ".");
		mText = pText;
	}
}
