/*
 * Integer rectangle given by two corners, kept in any order until normalize sorts them; width and
 * height are absolute differences. transform applies flag bits in the order 2 (negate x), 1
 * (negate y), 4 (swap axes), so flags 6 on (3,5,8,9) give (5,-3,9,-8). scale is fixed point over
 * 10000 and truncates, so 7 at 15000 becomes 10.
 */
package com.pellanex.wwcmr.sprite;

public final class Rect{
	int x1,y1,x2,y2;
	public Rect() {
		x1 = 0;
		x2 = 0;
		y1 = 0;
		y2 = 0;
	}
	public Rect(Rect rect) {
		if (rect != null) {
			x1 = rect.x1;
			x2 = rect.x2;
			y1 = rect.y1;
			y2 = rect.y2;
		} else {
            x1 = 0;
			x2 = 0;
			y1 = 0;
			y2 = 0;
		}
	}
	public final void normalize() {
		if (x1 > x2) {
			int i = x1;
			x1 = x2;
			x2 = i;
		}
		if (y1 > y2) {
			int i = y1;
			y1 = y2;
			y2 = i;
		}
	}
	public final void transform(int i) {
		if (i == 0)
			return;
		if ((i & 2) != 0) {
			x1 = -x1;
			x2 = -x2;
		}
		if ((i & 1) != 0) {
			y1 = -y1;
			y2 = -y2;
		}
		if ((i & 4) != 0) {
			int tmp = x1;
			x1 = y1;
			y1 = tmp;
			tmp = x2;
			x2 = y2;
			y2 = tmp;
		}
	}
	// flips the y axis, then offsets
	public final void translate(float f,float y) {
		y1 = -y1;
		y2 = -y2;
		x1 = (int) (x1 + f);
		y1 = (int) (y1 + y);
		x2 = (int) (x2 + f);
		y2 = (int) (y2 + y);
	}
	public final void scale(int sx,int sy) {
		x1 = x1 * sx / 10000;
		y1 = y1 * sy / 10000;
		x2 = x2 * sx / 10000;
		y2 = y2 * sy / 10000;
	}
	public final int width() {
		return x1 < x2 ? x2-x1:x1-x2;
	}
	public final int height() {
		return y1 < y2 ? y2-y1:y1-y2;
	}
	public final void set(int x, int y, int x2, int y2) {
		x1 = x;
		y1 = y;
		this.x2 = x2;
		this.y2 = y2;
	}
}
