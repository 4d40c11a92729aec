/*
 * Draws a non-negative integer as a row of digit images cut from one strip of ten equal-width
 * glyphs, 0 to 9. draw splits the value into digits with the most significant first. For each
 * digit it slides the shared region onto that glyph's slice and draws it at an offset set by the
 * alignment. It uses the scaled and rotated draw call only when scale or rotation differs from the
 * default.
 */
package com.pellanex.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public final class CountLabel extends Actor {
	private TextureRegion digitRegion;
	private int digitWidth;
	private int digitHeight;
	private int align;
	private int value;
	private byte[] digits;

	public CountLabel(TextureRegion digitRegion, int align) {
		this.digitRegion = digitRegion;
		// Strip width divided by ten gives each glyph's width; for a 200-pixel strip, digit 7
		// starts at x 140 and is 20 wide.
		digitWidth = digitRegion.getRegionWidth()/10;
		digitHeight = digitRegion.getRegionHeight();
		this.align = align;
	}

	public final float getTextWidth(){
		// Counts the characters of the decimal form, so a negative value still stored here counts
		// its minus sign.
		return String.valueOf(value).length()*digitWidth;
	}

	public final void setValue(int value) {
		this.value = value;
	}

	@Override
	public final void draw(Batch batch, float parentAlpha) {	
		int absValue;
		if (this.value < 0) {
			// The field itself is made positive, so later draws and getTextWidth see the absolute
			// value.
			this.value = Math.abs(this.value);
		}
		
		byte digitCount = 1;
		// Counts digits by repeated division: 407 becomes 40, then 4, so digitCount ends at 3.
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
		// Filling from the last slot backwards leaves digits[0] as the leading digit; 407 stores
		// 4, 0, 7.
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
				// Alignment values other than 1, 8 and 16 draw no digits at all.
				switch (this.align) {
					case 1: // Align.center
						this.digitRegion.setRegion(digit*digitWidth, 0, digitWidth, digitHeight);
						if (getScaleX()==1.0F && getScaleY()==1.0F && getRotation()==0.0F) {
							// Centring shifts left by half the total width: three 20-pixel digits
							// at x 100 start at 70, 90 and 110.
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
							// Right alignment ends the last glyph at getX(): three 20-pixel digits
							// at x 100 start at 40, 60 and 80.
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
