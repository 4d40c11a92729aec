/*
 * Integer sine and cosine for whole degrees, computed from a 91-entry quarter-wave table that the
 * static initialiser fills; results run from -16384 to 16384.
 */
package com.pellanex.wwcmr.util;

public final class TrigTable
{
	// sine of 0..90 degrees in fixed point, 16384 == 1.0
	static short[] quarterSinTable;
	
	public static int sin(int angle)
	{
		int ret = 0;
		angle %= 360;
		// The second modulo folds negative angles into 0..359: -30 stays -30 after the first
		// modulo, then becomes 330.
		angle = (angle + 360) % 360;

		// Other quadrants reuse the table by symmetry: 120 reads entry 60, 210 the negated entry
		// 30, and 300 the negated entry 60.
		if (angle >= 0 && angle <= 90)
		{
			ret = quarterSinTable[angle];
		}
		else if (angle > 90 && angle <= 180)
		{
			ret = quarterSinTable[180 - angle];
		}
		else if (angle > 180 && angle <= 270)
		{
			ret = -quarterSinTable[angle - 180];
		}
		else
		{
			ret = -quarterSinTable[360 - angle];
		}
		return ret;
	}

	public static int cos(int angle)
	{
		// cos(0) reads entry 90; sin normalises any negative difference.
		return sin(90 - angle);
	}

	public TrigTable()
	{
	}

	static 
	{
		quarterSinTable = (new short[] 
				{
					0, 286, 571, 856, 1143, 1428, 1712, 1997, 2280, 2562, 
					2844, 3126, 3406, 3686, 3963, 4240, 4515, 4790, 5062, 5334, 
					5603, 5872, 6137, 6401, 6663, 6923, 7182, 7438, 7692, 7942, 
					8192, 8437, 8681, 8922, 9161, 9397, 9630, 9859, 10087, 10310, 
					10531, 10749, 10962, 11173, 11381, 11585, 11785, 11983, 12174, 12365, 
					12550, 12732, 12910, 13084, 13254, 13421, 13582, 13741, 13893, 14044, 
					14188, 14329, 14465, 14598, 14725, 14848, 14966, 15081, 15191, 15296, 
					15396, 15491, 15582, 15668, 15749, 15825, 15897, 15964, 16025, 16082, 
					16134, 16182, 16225, 16261, 16293, 16321, 16344, 16361, 16374, 16380, 
					16384
				});
	}
}
