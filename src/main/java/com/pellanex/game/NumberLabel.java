/*
 * Draws a non-negative integer from a strip of eleven equal-width cells, using the first ten as
 * the glyphs 0 to 9. It can draw a marker image before the digits, chosen by the prefix string.
 * setValue stores both the value and the prefix. draw first draws the marker and then lays out the
 * digits: it splits the value with the most significant digit first, slides the region onto each
 * glyph, and places each one by alignment.
 */
package com.pellanex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class NumberLabel extends Actor {
	private TextureRegion digitRegion;
	private TextureRegion sourceRegion;
	private int digitWidth;
	private int digitHeight;
	private int align;
	private int value;
	private byte[] digits;
	private String prefix;

	public NumberLabel(TextureRegion digitRegion, int align) {
		// Both fields refer to one region object, so each digit's setRegion overwrites the marker
		// rectangle set earlier in the same draw.
		this.digitRegion = sourceRegion = digitRegion;
		// Dividing by eleven gives the cell width; for a 220-pixel strip each glyph is 20 wide,
		// and digit 3 starts at x 60.
		digitWidth = digitRegion.getRegionWidth()/11;
		digitHeight = digitRegion.getRegionHeight();
		this.align = align;
	}

	public final void setValue(int value, String prefix) {
		this.value = value;
		this.prefix = prefix;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {
		var itemValue = prefix;
		// setValue must run before the first draw, because prefix is dereferenced here. Only "X"
		// and "$" draw a marker, each from a fixed rectangle of the texture. "X" sits 18 pixels
		// left of getX() and "$" sits 43 pixels right of it. Any other prefix draws the digits
		// alone.
		if(itemValue.equals("X")){
			sourceRegion.setRegion(150, 0, 15, 22);
			batch.draw(sourceRegion, getX()-18, getY());
		}else if(itemValue.equals("$")){
			sourceRegion.setRegion(190, 0, 19, 29);
			batch.draw(sourceRegion, getX()+38+5, getY());
		}
		
		int absValue;
		if (this.value < 0) {
			// The field itself becomes positive, so later frames draw the absolute value.
			this.value = Math.abs(this.value);
		}
		
		byte digitCount = 1;
		// Digit count by division: 1250 becomes 125, 12, then 1, so digitCount is 4.
		for (absValue = this.value; absValue > 9; absValue /= 10) {
			digitCount++;
		}
		absValue = this.value;
		if (this.digits == null) {
			this.digits = new byte[10];
		}
		if (digitCount > this.digits.length) {
			this.digits = new byte[this.digits.length * 2];
		}
		int i = 0;
		// Writing from the end leaves digits[0] as the leading digit; 1250 stores 1, 2, 5, 0.
		int digitIndex = digitCount - 1;
		byte digit;
		while (i < digitCount) {
			digit = (byte) (absValue % 10);
			absValue /= 10;
			this.digits[digitIndex] = digit;
			i++;
			digitIndex--;
		}
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		for (i = 0; i < digitCount; i++) {
			digit = this.digits[i];
			if (digit >= 0 && digit <= 9) {
				// Alignment values other than 1, 8 and 16 draw no digits.
				switch (this.align) {
					case 1: // Align.center
						this.digitRegion.setRegion(digit*digitWidth, 0, digitWidth, digitHeight);
						if (getScaleX()==1.0F && getScaleY()==1.0F && getRotation()==0.0F) {
							// Centring example: four 20-pixel digits at x 100 start at 60, 80, 100
							// and 120.
							batch.draw(this.digitRegion, getX() - digitWidth * digitCount/2 + digitWidth * i, getY());
						} else {
							batch.draw(this.digitRegion, getX() - digitWidth * digitCount/2 + digitWidth * i, getY(), getOriginX() - 0.0F, getOriginY() - 0.0F, digitWidth, digitHeight, getScaleX(), getScaleY(), getRotation());
						}
						break;
					case 8: // Align.left
						this.digitRegion.setRegion(digit*digitWidth, 0, digitWidth, digitHeight);
						if (getScaleX()==1.0F && getScaleY()==1.0F && getRotation()==0.0F) {
							batch.draw(this.digitRegion, getX() + digitWidth * i, getY());
						} else {
							batch.draw(this.digitRegion, getX() + digitWidth * i, getY(), getOriginX() - 0.0F, getOriginY() - 0.0F, digitWidth, digitHeight, getScaleX(), getScaleY(), getRotation());
						}
						break;
					case 16: // Align.right
						this.digitRegion.setRegion(digit*digitWidth, 0, digitWidth, digitHeight);
						if (getScaleX()==1.0F && getScaleY()==1.0F && getRotation()==0.0F) {
							// Right alignment ends the last glyph at getX(); the glyph at index i
							// starts (digitCount - i) widths to the left.
							batch.draw(this.digitRegion, getX() - digitWidth*(digitCount-i), getY());
						} else {
							batch.draw(this.digitRegion, getX() - digitWidth*(digitCount-i), getY(), getOriginX() - 0.0F, getOriginY() - 0.0F, digitWidth, digitHeight, getScaleX(), getScaleY(), getRotation());
						}
						break;
				}
			}
		}
	}
}
