/*
 * Parses a binary .sprite file from the internal files into tables that actors and patches index:
 * image ids, optional image sizes, action indices, tile sets, frames with patches and collision
 * rects, and actions. load opens the file, read2 reads the sections strictly in file order, and
 * then the stream is closed. Any of the following gives null: a wrong signature, a version other
 * than 11 or 12, a tile set image id missing from the image table, or an exception while reading.
 * Tile rects out of range are only logged, never rejected.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.pellanex.wwcmr.util.GameUtil;

import java.io.InputStream;

public final class SpriteData {
	/**
	 * When false, the check of tile rects against image sizes is skipped.
	 */
	static boolean validateTiles = true;
	/**
	 * Image ids. A tile set's imageIndex is its position here, and the same position indexes
	 * sprites and the imageSizes pairs.
	 */
	short[] tileIds;
	short[] indices;
	/**
	 * Width and height of each image as pairs, present only in version 12 and null for version 11.
	 */
	short[] imageSizes;
	TileSet[] tileSets;
	Frame[] frames;
	ActionDelay[] actionDelays;
	Sprite[] sprites;

	SpriteData() {
	}

	private static SpriteData read2(InputStream input) {
		try {
			// file signature
			if (input != null && SpriteMath.readInt(input) == 1397774387) {
				int version = SpriteMath.readUnsignedByte(input);
				// Any other version falls through to return null without throwing.
				if (version >= 11 && version <= 12) {
					int it = SpriteMath.readUnsignedShort(input);
					short[] tileIds = new short[it];
					SpriteMath.readShorts(input, tileIds, it);
					short[] imageSize = null;

					// version 12 also stores width and height of every image
					if (version == 12) {
						imageSize = new short[2 * it];
						SpriteMath.readShorts(input, imageSize, it * 2);
					}

					// Action index table; its length is what Actor2.setAction checks against.
					short[] indices = new short[SpriteMath
							.readUnsignedShort(input)];
					SpriteMath.readShorts(input, indices, indices.length);
					//total TileSets
					int tt = SpriteMath.readUnsignedShort(input);
					TileSet[] texData = new TileSet[tt];
					int i;
					for (i = 0; i < texData.length; i++) {
						TileSet ts = new TileSet();
						ts.mode = SpriteMath.readUnsignedByte(input);
						ts.imageId = SpriteMath.readUnsignedShort(input);
						switch (ts.mode) {
							// Mode 1 is a grid of columns by rows, so its tiles array stays null
							// and only tileCount is set.
							case 1:
								ts.offsetX = SpriteMath.readUnsignedShort(input);
								ts.offsetY = SpriteMath.readUnsignedShort(input);
								ts.columns = SpriteMath.readUnsignedShort(input);
								ts.rows = SpriteMath.readUnsignedShort(input);
								ts.tileCount = (ts.columns * ts.rows);
								break;
							// Mode 2 lists each tile rect explicitly.
							case 2:
								int tcount = SpriteMath.readUnsignedShort(input);
								Rect[] rects = new Rect[tcount];
								for (int j = 0; j < tcount; ++j) {
									rects[j] = SpriteMath.readBounds(input);
								}
								ts.tileCount = tcount;
								ts.tiles = rects;
								break;
							// An unknown mode throws, and the outer catch turns that into null.
							default:
								throw new Exception("Invalid tileset mode");
						}
						texData[i] = ts;
					}

					boolean valid = true;
					// Resolves each tile set's imageId to its position in tileIds, and the first
					// match wins. A single unresolved id ends the load with null before any frame
					// is read.
					for (i = 0; i < texData.length; ++i) {
						texData[i].imageIndex = -1;
						for (int j = 0; j < tileIds.length; ++j) {
							if (texData[i].imageId == tileIds[j]) {
								texData[i].imageIndex = j;
								break;
							}
						}
						if (texData[i].imageIndex == -1) {
							valid = false;
							break;
						}
					}
					if (valid) {
						Frame[] frames = new Frame[SpriteMath
								.readUnsignedShort(input)];
						for (i = 0; i < frames.length; ++i) {
							Frame frame = new Frame();
							// Each frame is an int index and bounds, then a patch list tagged 1
							// for tile and 2 for effect, then its collision rects.
							frame.index = SpriteMath.readInt(input);
							frame.bounds = SpriteMath.readBounds(input);
							Patch[] patches = new Patch[SpriteMath
									.readUnsignedShort(input)];
							for (int j = 0; j < patches.length; j++) {
								switch (SpriteMath.readUnsignedByte(input)) {
									case 1:
										TilePatch tp = new TilePatch();
										tp.tileSetIndex = SpriteMath.readShort(input);
										tp.tileIndex = SpriteMath.readShort(input);
										tp.rotation = SpriteMath.readByte(input);
										tp.offsetX = SpriteMath.readShort(input);
										tp.offsetY = SpriteMath.readShort(input);
										patches[j] = tp;
										break;
									case 2:
										EffectPatch ep = new EffectPatch();
										ep.offsetA = SpriteMath.readByte(input);
										ep.mode = SpriteMath.readByte(input);
										ep.direction = SpriteMath.readByte(input);
										ep.value = SpriteMath.readInt(input);
										ep.count = SpriteMath.readShort(input);
										ep.coords = new short[SpriteMath
												.readUnsignedShort(input)];
										SpriteMath.readShorts(input, ep.coords,
												ep.coords.length);
										patches[j] = ep;
										break;
									default:
										throw new Exception("Invalid patch type");
								}
							}
							// Collision rects; Actor2.currentBounds uses only the first.
							Rect[] rc = new Rect[SpriteMath
									.readUnsignedShort(input)];
							for (int j = 0; j < rc.length; j++)
								rc[j] = SpriteMath.readBounds(input);
							frame.patches = patches;
							frame.tiles = rc;
							frames[i] = frame;
						}

						// Action records follow the frames, and readActionDelays fills this array
						// in place.
						ActionDelay[] delays = new ActionDelay[SpriteMath
								.readUnsignedShort(input)];
						readActionDelays(input, delays);
						SpriteData spriteData = new SpriteData();
						spriteData.tileIds = tileIds;
						spriteData.imageSizes = imageSize;
						spriteData.indices = indices;
						spriteData.tileSets = texData;
						spriteData.frames = frames;
						spriteData.actionDelays = delays;
						// One empty slot per image. TilePatch draws from these when the actor's
						// own array has no sprite for that image.
						spriteData.sprites = new Sprite[it];
						if (validateTiles && imageSize != null) {
							for (i = 0; i < texData.length; ++i) {
								TileSet ts = texData[i];
								// indexOfTile finds each id here, because the resolution loop
								// above already matched every one.
								int ind = spriteData.indexOfTile(ts.imageId);
								int iw = imageSize[ind * 2];
								int ih = imageSize[ind * 2 + 1];
								int l = ts.tiles.length;
								for (int j = 0; j < l; ++j) {
									Rect rect = ts.tiles[j];
									// Each corner must lie within 0..width and 0..height of its
									// image. A failure only logs the tile set, the tile and the
									// sizes.
									if (rect.x1 < 0 || rect.y1 < 0
											|| rect.x2 < 0 || rect.y2 < 0
											|| rect.x1 > iw || rect.y1 > ih
											|| rect.x2 > iw || rect.y2 > ih) {
										GameUtil.logDebug("---------------------------------------------");
										GameUtil.logDebug("SpriteX warning: Tile size is invalid");
										GameUtil.logDebug("Tile Set: " + i);
										GameUtil.logDebug("Tile: " + j);
										GameUtil.logDebug("Tile Set Image ID: "
														+ ts.imageId);
										GameUtil.logDebug("Image width: " + iw);
										GameUtil.logDebug("Image height: " + ih);
										GameUtil.logDebug("Tile X1: " + rect.x1);
										GameUtil.logDebug("Tile Y1: " + rect.y1);
										GameUtil.logDebug("Tile X2: " + rect.x2);
										GameUtil.logDebug("Tile Y2: " + rect.y2);
										GameUtil.logDebug("Tile Width: "
														+ rect.width());
										GameUtil.logDebug("Tile Height: "
														+ rect.height());
									}
								}
							}
						}

						return spriteData;
					}
				}
			}
			return null;
		} catch (Exception e) {
			// An exception prints its trace and the method returns null.
			e.printStackTrace();
		}
		return null;
	}

	public static SpriteData load(String s){
		if (s != null) {
			InputStream input = Gdx.files.internal(s).read();
			if (input != null) {
				SpriteData sprItem = read2(input);
				// Closed after read2 returns, since read2 catches its own exceptions.
				SpriteMath.closeQuietly(input);
				return sprItem;
			}
		}
		return null;
	}

	/**
	 * Linear search returning the first position of image id i, or -1 when it is absent.
	 */
	public final int indexOfTile(int i) {
		for (int index = 0; index < tileIds.length; index++) {
			if (tileIds[index] == i) {
				return index;
			}
		}
		return -1;
	}

	/**
	 * Each record is a mode byte and bounds. Mode 1 then has a slot count, the slots and one int
	 * delay per slot. Mode 2 has the count and slots only, with delays left null. Returns true or
	 * throws.
	 */
	private static boolean readActionDelays(InputStream in, ActionDelay[] delays) {
		try {
			for (int i = 0; i < delays.length; i++) {
				ActionDelay actionDelay = new ActionDelay();
				actionDelay.mode = SpriteMath.readByte(in);
				actionDelay.bounds = SpriteMath.readBounds(in);
				switch (actionDelay.mode & 0xff) {
					case 1: {
						short[] frame_serial = new short[SpriteMath
								.readUnsignedShort(in)];
						int[] frame_durations = new int[frame_serial.length];
						SpriteMath.readShorts(in, frame_serial,
								frame_serial.length);
						SpriteMath.readInts(in, frame_durations,
								frame_serial.length);
						actionDelay.indices = frame_serial;
						actionDelay.delays = frame_durations;
						break;
					}
					case 2: {
						int count = SpriteMath.readUnsignedShort(in);
						short[] frame_serial = new short[count];
						SpriteMath.readShorts(in, frame_serial, count);
						actionDelay.indices = frame_serial;
						break;
					}
					default:
						throw new Exception("Invalid action delay mode");
				}
				delays[i] = actionDelay;
			}
			return true;
		} catch (Throwable throwable) {
			// rethrow never returns. The throw lets the compiler see that the method ends here,
			// and the original exception reaches read2 unchanged.
			throw rethrow(throwable);
		}
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
