/*
 * Gathers static helpers for sprites: degree-based fixed-point trigonometry, in-place transforms
 * on point arrays, big-endian readers over an InputStream, and loading atlas sprites into a
 * SpriteData. The point helpers translate, applyFlip, scale and rotate each change an int array of
 * interleaved x,y pairs. Their n or num argument counts ints, not points, so the helpers can be
 * chained on one array. sin and cos fold any angle into 0..90 for the sine table, and rotate
 * removes the 4096 scale by shifting right 12 bits.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.wwcmr.util.GameUtil;

import java.io.IOException;
import java.io.InputStream;

public final class SpriteMath {

    /**
     * An 8 by 8 table in which each row is a permutation of 0..7 and row 0 is the identity. Column
     * 0 of row i is i, and rotetab[1][2] is 3.
     */
    public static final int rotetab[][];

    public static final int pointTable[][];

    // Sine of 0..90 degrees in fixed point, scaled by 4096
    public static final int sinTab[];

    static {
        int ai[][] = new int[8][];
        int ai1[] = {
            0, 1, 2, 3, 4, 5, 6, 7
        };
        ai[0] = ai1;
        int ai2[] = {
            1, 0, 3, 2, 5, 4, 7, 6
        };
        ai[1] = ai2;
        int ai3[] = {
            2, 3, 0, 1, 6, 7, 4, 5
        };
        ai[2] = ai3;
        int ai4[] = {
            3, 2, 1, 0, 7, 6, 5, 4
        };
        ai[3] = ai4;
        int ai5[] = {
            4, 6, 5, 7, 0, 2, 1, 3
        };
        ai[4] = ai5;
        int ai6[] = {
            5, 7, 4, 6, 1, 3, 0, 2
        };
        ai[5] = ai6;
        int ai7[] = {
            6, 4, 7, 5, 2, 0, 3, 1
        };
        ai[6] = ai7;
        int ai8[] = {
            7, 5, 6, 4, 3, 1, 2, 0
        };
        ai[7] = ai8;
        rotetab = ai;
        int ai9[][] = new int[8][];
        int ai10[] = {
            6, 5, 2, 1
        };
        ai9[0] = ai10;
        int ai11[] = {
            7, 4, 3, 0
        };
        ai9[1] = ai11;
        int ai12[] = {
            4, 7, 0, 3
        };
        ai9[2] = ai12;
        int ai13[] = {
            5, 6, 1, 2
        };
        ai9[3] = ai13;
        int ai14[] = {
            1, 2, 5, 6
        };
        ai9[4] = ai14;
        int ai15[] = {
            0, 3, 4, 7
        };
        ai9[5] = ai15;
        int ai16[] = {
            3, 0, 7, 4
        };
        ai9[6] = ai16;
        int ai17[] = {
            2, 1, 6, 5
        };
        ai9[7] = ai17;
        pointTable = ai9;
        // Has 91 slots so that index 90 exists; slot 0 keeps Java's default of 0, which is sin 0.
        // Slot 30 holds 2048, half of 4096.
        int ai18[] = new int[91];
        ai18[1] = 71;
        ai18[2] = 142;
        ai18[3] = 214;
        ai18[4] = 285;
        ai18[5] = 357;
        ai18[6] = 428;
        ai18[7] = 499;
        ai18[8] = 570;
        ai18[9] = 641;
        ai18[10] = 711;
        ai18[11] = 781;
        ai18[12] = 851;
        ai18[13] = 921;
        ai18[14] = 990;
        ai18[15] = 1060;
        ai18[16] = 1128;
        ai18[17] = 1197;
        ai18[18] = 1265;
        ai18[19] = 1333;
        ai18[20] = 1400;
        ai18[21] = 1468;
        ai18[22] = 1534;
        ai18[23] = 1600;
        ai18[24] = 1665;
        ai18[25] = 1730;
        ai18[26] = 1795;
        ai18[27] = 1859;
        ai18[28] = 1922;
        ai18[29] = 1985;
        ai18[30] = 2048;
        ai18[31] = 2109;
        ai18[32] = 2170;
        ai18[33] = 2230;
        ai18[34] = 2290;
        ai18[35] = 2349;
        ai18[36] = 2407;
        ai18[37] = 2464;
        ai18[38] = 2521;
        ai18[39] = 2577;
        ai18[40] = 2632;
        ai18[41] = 2686;
        ai18[42] = 2740;
        ai18[43] = 2793;
        ai18[44] = 2845;
        ai18[45] = 2896;
        ai18[46] = 2946;
        ai18[47] = 2995;
        ai18[48] = 3043;
        ai18[49] = 3091;
        ai18[50] = 3137;
        ai18[51] = 3183;
        ai18[52] = 3227;
        ai18[53] = 3271;
        ai18[54] = 3313;
        ai18[55] = 3355;
        ai18[56] = 3395;
        ai18[57] = 3434;
        ai18[58] = 3473;
        ai18[59] = 3510;
        ai18[60] = 3547;
        ai18[61] = 3582;
        ai18[62] = 3616;
        ai18[63] = 3649;
        ai18[64] = 3681;
        ai18[65] = 3712;
        ai18[66] = 3741;
        ai18[67] = 3770;
        ai18[68] = 3797;
        ai18[69] = 3823;
        ai18[70] = 3849;
        ai18[71] = 3872;
        ai18[72] = 3895;
        ai18[73] = 3917;
        ai18[74] = 3937;
        ai18[75] = 3956;
        ai18[76] = 3974;
        ai18[77] = 3991;
        ai18[78] = 4006;
        ai18[79] = 4020;
        ai18[80] = 4033;
        ai18[81] = 4045;
        ai18[82] = 4056;
        ai18[83] = 4065;
        ai18[84] = 4073;
        ai18[85] = 4080;
        ai18[86] = 4086;
        ai18[87] = 4090;
        ai18[88] = 4093;
        ai18[89] = 4095;
        ai18[90] = 4096;
        sinTab = ai18;
    }

    public static int currentTimeMillis() {
        // Keeps only the low 31 bits of the wall clock, so the result is never negative and wraps
        // to 0 about every 24.8 days.
        return (int)(0x7fffffffL & System.currentTimeMillis());
    }

    private static int sin(int nDegrees) {
        int nSin = 0;
        // Java's % keeps the sign, so -30 stays -30 here and becomes 330 below. 330 then reads
        // -sinTab[30], which is -2048, and 150 reads sinTab[30], which is 2048.
        nDegrees %= 360;
        if(nDegrees < 0) {
			nDegrees += 360;
		}
        if(nDegrees < 90) {
			nSin = sinTab[nDegrees];
		} else if(nDegrees < 180) {
			nSin = sinTab[180 - nDegrees];
		} else if(nDegrees < 270) {
			nSin = -sinTab[nDegrees - 180];
		} else {
			nSin = -sinTab[360 - nDegrees];
		}
        return nSin;
    }

    public static int transformAngle(int angle, int trans) {
        // Codes 1 to 7 each map the angle, and the result is not folded into 0..359: 30 under code
        // 3 gives -150, which sin and cos accept. Code 1 gives -angle, 4 gives -90 - angle and 7
        // gives 90 - angle; code 0 or any other value returns the angle unchanged.
        switch(trans) {
            case 1:
                angle = 180 - angle - 180;
                break;

            case 2:
                angle = 180 - angle;
                break;

            case 3:
                angle -= 180;
                break;

            case 4:
                angle = 180 - angle - 270;
                break;

            case 5:
                angle -= 90;
                break;

            case 6:
                angle -= 270;
                break;

            case 7:
                angle = 180 - angle - 90;
                break;
        }
        return angle;
    }

    public static void readInts(InputStream in, int out[], int elemnum) throws IOException {
        // Fills out[0..elemnum-1] with big-endian ints, so out needs at least elemnum slots. An
        // early end of stream throws IOException after the earlier slots are already written.
        for(int i = 0; i < elemnum; i++)
        {
            out[i + 0] = readInt(in);
        }
    }

    public static void readShorts(InputStream in, short out[], int elemnum) throws IOException {
        for(int i = 0; i < elemnum; i++)
        {
            out[i + 0] = readShort(in);
        }
    }

    public static void translate(int v[], int n, float x, float y) {
        // Does nothing when both offsets are zero. Each sum is computed in float and truncated
        // toward zero, so 3 + 0.7 stores 3 and -3 + 0.5 stores -2.
        if(x != 0.0F || y != 0.0F) {
            for(int i = 0; i < n; i += 2) {
                v[i + 0] = (int)(v[i + 0] + x);
                v[i + 0 + 1] = (int)(v[i + 0 + 1] + y);
            }
        }
    }

    // Bit 2 mirrors x, bit 1 mirrors y, bit 4 swaps the two coordinates
    public static void applyFlip(int point[], int num, int trans) {
        // trans 0 leaves the points untouched. For trans 6 on (3, 5), bit 2 makes a = -3, bit 4 is
        // set so nothing is swapped here, and the reversed store below writes (5, -3).
        if(trans != 0) {
            int a = 0;
            int b = 0;
            for(int i = 0; i < num; i += 2) {
                a = point[i + 0];
                b = point[i + 0 + 1];
                int tmp = 0;
                if(trans != 0) {
                    if((trans & 2) != 0) {
						a = -a;
					}
                    if((trans & 1) != 0) {
						b = -b;
					}
                    if((trans & 4) == 0) {
                        tmp = a;
                        a = b;
                        b = tmp;
                    }
                } else {
                    tmp = a;
                    a = b;
                    b = tmp;
                }
                // Storing the pair reversed undoes the swap above when bit 4 is clear, and swaps x
                // and y when it is set.
                point[i] = b;
                point[i + 1] = a;
            }
        }
    }

    public static void scale(int point[], int num, int xscale, int yscale) {
        // Scales are in ten-thousandths, with 10000 leaving a coordinate unchanged. 15000 applied
        // to 7 gives 105000 / 10000 = 10 after truncation. The product is an int, so coordinate
        // times scale must fit in an int.
        if(xscale != 10000 || yscale != 10000) {
            int i = 0;
            for(i = 0; i < num; i += 2) {
                point[i + 0] = point[i + 0] * xscale / 10000;
                point[i + 0 + 1] = point[i + 0 + 1] * yscale / 10000;
            }
        }
    }

    public static boolean loadFrameSprites(SpriteData spriteData, TextureAtlas atlas, String pack) {
        // Returns false only when an argument is null; otherwise it returns true even if no sprite
        // was stored.
        if( (spriteData != null) && (pack != null) && (atlas != null) ) {
        	for(int index = 0; index < spriteData.tileIds.length; index++)
            {
                // Each iteration builds a separate Sprite on the same named atlas region.
                Sprite sprite = new Sprite(atlas.findRegion(pack));
                int order = spriteData.indexOfTile(spriteData.tileIds[index]);
                // A lookup giving -1, or an order outside tileIds, leaves that slot of sprites
                // unchanged. A duplicate tile id overwrites the same slot.
                if(order != -1) {
                    if( (order >= 0) && (order < spriteData.tileIds.length) ) {
                        if(spriteData.imageSizes != null) {
                            // imageSizes holds a width and height pair per tile, read as unsigned
                            // 16-bit values, so order 3 uses elements 6 and 7.
                            int width = spriteData.imageSizes[order * 2] & 0xffff;
                            int height = spriteData.imageSizes[order * 2 + 1] & 0xffff;
                            // A size mismatch is only logged, and only when validateTiles is set;
                            // the sprite is stored either way.
                            if(SpriteData.validateTiles && (sprite.getWidth() != width || sprite.getHeight() != height)) {
                            	GameUtil.logDebug("---------------------------------------------");
                            	GameUtil.logDebug("SpriteX warning: Image size not match");
                            	GameUtil.logDebug("Image index: " + order);
                            	GameUtil.logDebug("Image ID: " + (int) spriteData.tileIds[order]);
                            	GameUtil.logDebug("Image width: " + width);
                            	GameUtil.logDebug("Image height: " + height);
                            	GameUtil.logDebug("Set image width: " + sprite.getWidth());
                            	GameUtil.logDebug("Set image height: " + sprite.getHeight());
                            }
                        }
                        spriteData.sprites[order] = sprite;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean closeQuietly(InputStream in) {
		// Returns true only when a non-null stream closed without IOException. A failure is
		// printed, not rethrown.
		boolean state = false;
		if (in != null) {
			try {
				in.close();
                state = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return state;
    }

    public static byte readByte(InputStream in) throws IOException {
        // End of stream becomes an IOException. Byte values 128..255 come back negative, so 200
        // returns -56.
        int ch1 = in.read();
        if(ch1 == -1) {
			throw new IOException();
		}
        return (byte)(ch1 & 0xff);
    }

    private static int cos(int nDegree) {
        int nCos = 0;
        // Folds like sin: cos(120) takes -sinTab[30], which is -2048, and cos(300) takes
        // sinTab[30], which is 2048.
        nDegree %= 360;
        if(nDegree < 0) nDegree += 360;
        if(nDegree < 90)
        {
            nCos = sinTab[90 - nDegree];
        } else
	        if(nDegree < 180)
	        {
	            nCos = -sinTab[nDegree - 90];
	        } else
		        if(nDegree < 270)
		        {
		            nCos = -sinTab[270 - nDegree];
		        } else
		        {
		            nCos = sinTab[nDegree - 270];
		        }
        return nCos;
    }

    public static void rotate(int p[], int n, int mAngle) {
        // Rotates about (0, 0), because cx and cy stay 0. At 90 degrees cos is 0 and sin is 4096,
        // so (4096, 0) becomes (0, 4096). The shift rounds toward negative infinity, so -2048 >>
        // 12 is -1.
        if(mAngle != 0 && mAngle != 360) {
            int cx = 0;
            int cy = 0;
            int px = 0;
            int py = 0;
            for(int i = 0; i < n; i += 2) {
                px = p[i + 0];
                py = p[i + 0 + 1];
                px += cx;
                py += cy;
                p[i + 0] = cx + (cos(mAngle) * px >> 12) - (sin(mAngle) * py >> 12);
                p[i + 0 + 1] = cy + (px * sin(mAngle) >> 12) + (py * cos(mAngle) >> 12);
            }
        }
    }

    public static int readUnsignedByte(InputStream in) throws IOException {
        // Returns 0..255, or throws IOException at end of stream.
        int ch1 = in.read();
        if(ch1 == -1) {
			throw new IOException();
		}
        return ch1;
    }

    public static short readShort(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        if(ch1 == -1 || ch2 == -1) {
			throw new IOException();
		}
        // Big-endian: bytes 255 then 254 make 65534, which the cast turns into -2.
        short res = (short)((ch1 << 8) + (ch2 << 0));
        return res;
    }

    public static int readUnsignedShort(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        if(ch1 == -1 || ch2 == -1) {
			throw new IOException();
		}
        // Reads the same bytes as readShort but keeps them as an int, so 255 then 254 returns
        // 65534.
        int res = (ch1 << 8) + (ch2 << 0);
        return res;
    }

    public static int readInt(InputStream in) throws IOException {
        int ch1 = in.read();
        int ch2 = in.read();
        int ch3 = in.read();
        int ch4 = in.read();
        // All four bytes are read before the check, so an early end still consumes whatever bytes
        // were left.
        if(ch1 == -1 || ch2 == -1 || ch3 == -1 || ch4 == -1) {
			throw new IOException();
		}
        // Big-endian; a first byte of 128 or more makes the result negative.
        int res = (ch1 << 24) + (ch2 << 16) + (ch3 << 8) + (ch4 << 0);
        return res;
    }

    public static Rect readBounds(InputStream in) throws IOException {
        // Consumes eight bytes as four signed big-endian shorts, in the order x1, y1, x2, y2.
        Rect bounds = new Rect();
        bounds.x1 = readShort(in);
        bounds.y1 = readShort(in);
        bounds.x2 = readShort(in);
        bounds.y2 = readShort(in);
        return bounds;
    }
}
