// Stand-in for AndEngine's Text: keeps its text, which may not outgrow the length it was made with.
package org.andengine.entity.text;

import org.andengine.entity.Entity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

public class Text extends Entity
{
	private final int mCharactersMaximum;
	private CharSequence mText;

	public Text(float pX, float pY, Font pFont, CharSequence pText, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		this(pX, pY, pFont, pText, new TextOptions(HorizontalAlign.LEFT), pVertexBufferObjectManager);
	}

	public Text(float pX, float pY, Font pFont, CharSequence pText, TextOptions pTextOptions, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY);
		mCharactersMaximum = pText.length();
		mText = pText;
	}

	public CharSequence getText() { return mText; }

	public void setText(CharSequence pText)
	{
		// Throws IllegalArgumentException here, where AndEngine throws its own
		// OutOfCharactersException for text longer than the room made.
		if(pText.length() > mCharactersMaximum)
			throw new IllegalArgumentException("Text of " + pText.length() + " characters, room for " + mCharactersMaximum);
		mText = pText;
	}
}
