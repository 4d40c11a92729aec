/*
 * Plays frame animations from a loaded SpriteData on a scene2d Actor. The constructor loads the
 * .sprite file and its sprites. play starts a run, update advances one frame slot whenever enough
 * milliseconds have passed, and draw hands the batch to render, which applies each non-null patch
 * of the current frame. actionIndex picks an ActionDelay and frameIndex a slot in its indices, and
 * that slot names an entry of data.frames. collidesWith compares the first collision rect of each
 * actor's current frame.
 */
package com.pellanex.wwcmr.sprite;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pellanex.game.GameAssets;

public class Actor2 extends Actor implements Cloneable{
	public boolean absolute, visible, playing, paused, active;
	/**
	 * scaleX and scaleY are fixed point, with 10000 meaning unscaled. lastTime and pauseOffset
	 * hold SpriteMath millisecond readings. A loopCount below zero is never decremented, so such a
	 * run repeats until finish is called.
	 */
	public int rotation, scaleX, scaleY, loopCount, flipMode, actionIndex, frameIndex, startFrame, playMode, frameDelay,
			pauseOffset, delayOverride, lastTime;
	public TextureAtlas atlas;
	public SpriteData data;
	public Texture texture;
	public Sprite[] sprites;
	/**
	 * Made on the first draw and kept afterwards with the batch from that call.
	 */
	private Renderer batchRenderer;
	public AnimationListener listener;

	private int frameCount() {
		return data.actionDelays[actionIndex].indices.length;
	}

	private int currentFrame(){
		return data.actionDelays[actionIndex].indices[frameIndex];
	}

	private Rect currentBounds(){
		// Only the first collision rect counts, and a frame without any gives null. The rect is
		// flipped, scaled and then placed at the actor position, in that order, so flips act about
		// the frame origin.
		if (data.frames[currentFrame()].tiles.length > 0) {
			Rect rect = new Rect(data.frames[currentFrame()].tiles[0]);
			rect.transform(flipMode);
			rect.scale(scaleX, scaleY);
			rect.translate(getX(), getY());
			return rect;
		}
		return null;
	}
	
	public final void moveTo(float x, float y){
		setX(x);
		setY(y);
	}

	public final void setFrame(int i) {
		// An out-of-range slot is ignored silently and the current frame stays.
		if (i >= 0 && i < data.actionDelays[actionIndex].indices.length)
			this.frameIndex = i;
	}

	public final void setAction(int i) {
		// The range check uses data.indices. Choosing the action already shown does nothing, so a
		// running animation keeps its frame.
		if (i >= 0 && i < data.indices.length)
			if (actionIndex != i) {
				actionIndex = i;
				setFrame(0);
			}
	}

	public final boolean isAtLastFrame() {
		return frameIndex >= frameCount() - 1;
	}

	public final boolean collidesWith(Actor2 other) {
		if (other == null)
			return false;
		Rect rect = currentBounds();
		Rect otherRect = other.currentBounds();
		if (rect == null)
			{
			System.out.println("精灵无碰撞数据");
			return false;
		}
		if (otherRect == null)
			return false;
		int ox1=otherRect.x1;
		int oy1=otherRect.y1;
		int ox2=otherRect.x2;
		int oy2=otherRect.y2;
		// Own corners are put in min/max form because flips and the y negation in Rect.translate
		// can leave them reversed.
		int minX,maxX,minY,maxY;
		if(rect.x1<rect.x2){
			minX=rect.x1;
			maxX=rect.x2;
		}
		else{
			minX=rect.x2;
			maxX=rect.x1;
		}
		if(rect.y1<rect.y2){
			minY=rect.y1;
			maxY=rect.y2;
		}
		else{
			minY=rect.y2;
			maxY=rect.y1;
		}
		// ox1/oy1 become the larger, ox2/oy2 the smaller coordinate
		if (ox1 <= ox2) {
			int tmp = ox2;
			ox2 = ox1;
			ox1 = tmp;
		}
		if (oy1 <= oy2) {
			int tmp = oy1;
			oy1 = oy2;
			oy2 = tmp;
		}
		// Edges are inclusive: own x 0..10 and other x 10..20 give ox2 = 10 <= maxX = 10, so
		// touching rects collide.
		return oy1 >= minY && oy2 <= maxY && ox1 >= minX && ox2 <= maxX;
	}

	public final void setLoopCount(int count) {
		if (!playing)
			loopCount = count;
	}

	public final void render(Renderer2 renderer,float x,float y) {
		if(!visible)return;
		SpriteData spriteData=data;
		Sprite [] spritex=sprites;
		int actionId=actionIndex;
		int frameId=frameIndex;
		int frameIndex=spriteData.actionDelays[actionId].indices[frameId];
		Frame frame=spriteData.frames[frameIndex];
		Patch [] patches=frame.patches;
		for(int i=0;i<patches.length;i++)
			if(patches[i]!=null)
				patches[i].apply(spriteData, this, renderer, spritex, x,y);
	}

	public final void finish() {
		playing = false;
		paused = false;
		loopCount = 1;
	}

	public final boolean play(int mode) {
		// A paused actor returns true here without restarting. If it is also playing, pauseOffset
		// takes the time since lastTime and paused is cleared.
		if (paused) {
			if (playing) {
				int nowTime=SpriteMath.currentTimeMillis();
				if (paused)
					pauseOffset = nowTime - lastTime;
				else {
					lastTime = nowTime+pauseOffset;
				}
				paused = (!paused);
			}
			return true;
		}
		// Will not start with no loops left, an empty action or a run in progress. Otherwise
		// playback starts at slot 0 and the clock is reset.
		if (loopCount==0 || frameCount()<=0 || playing)
			return false;
		setFrame(0);
		startFrame = 0;
		playMode = mode;
		lastTime = SpriteMath.currentTimeMillis();
		playing = true;
		
		return true;
	}

	public final void playForward() {
		// 5 is 0x1 | 0x4: step forward, then stop on the last slot.
		play(5);
	}

	public final void setRotation(int i) {
		// Java's remainder keeps the sign: 450 gives 90, and -30 stays -30.
		this.rotation = i % 360;
	}

	public void update() {
		int scanTime=SpriteMath.currentTimeMillis();
		if (playing&&!paused) {
			int threshold = 0;
			int diff = scanTime - lastTime;
			ActionDelay delay=data.actionDelays[actionIndex];
			// Mode 1 actions add the current slot's own delay, so frameDelay 50 and
			// delays[frameIndex] 30 make the slot last 80 ms.
			if(delay.mode==1)
				threshold=frameDelay+delay.delays[frameIndex];
			else
				threshold=frameDelay;
			// At most one slot advances per call, and lastTime moves to the scan time, so late
			// calls do not catch up on skipped slots.
			if (diff >= threshold) {
				// Bit 0x1 steps forward with wrap and 0x2 backward with wrap. With neither bit the
				// slot stays put, but loops are still counted.
				if((playMode&0x1)!=0)
					frameIndex=(frameIndex + 1) % frameCount();
				else{
					if((playMode&0x2)!=0){
						if(frameIndex==0)
							frameIndex=frameCount()-1;
						else
							frameIndex--;
					}
				}
				// A loop counts each time the slot returns to startFrame. With playForward on 3
				// slots and loopCount 2, the run 0,1,2,0 leaves 1, and 1,2,0 leaves 0 and
				// finishes, after which 0x4 sets slot 2.
				if (frameIndex == startFrame) {
					if (loopCount>0)
						loopCount--;
					if (loopCount==0)
						finish();
				}
				lastTime = scanTime;
			}
			// Once the run has ended, 0x8 rewinds to startFrame, otherwise 0x4 holds the last
			// slot, and 0x10 also hides the actor.
			if (!playing) {
				if ((playMode & 0x8) != 0) {
					setFrame(startFrame);
				} else if ((playMode & 0x4) != 0) {
					setFrame(frameCount() - 1);
				}
				if ((playMode & 0x10) != 0)
					visible = false;
			}
		}
	}
	
	/**
	 * Takes the prototype's sprite and animation state, so a recycled pool slot shows it.
	 */
	protected final void copySprite(Actor2 prototype) {
		data = prototype.data;
		sprites = prototype.sprites;
		atlas = prototype.atlas;
		actionIndex = prototype.actionIndex;
		frameIndex = prototype.frameIndex;
		playMode = prototype.playMode;
		frameDelay = prototype.frameDelay;
		loopCount = prototype.loopCount;
		playing = prototype.playing;
		flipMode = prototype.flipMode;
		scaleX = prototype.scaleX;
		scaleY = prototype.scaleY;
		rotation = prototype.rotation;
		visible = prototype.visible;
	}

	@Override
	public Object clone(){
		Actor2 obj=null;
		try {
			obj = (Actor2)super.clone();
		} catch (CloneNotSupportedException e) {
			System.out.println(e.toString());
		}
		return obj;
	}
	
	public Actor2(String sprPath,TextureAtlas atlasTex,String sprName){
		atlas=atlasTex;
		SpriteData base=SpriteData.load(sprPath+sprName+".sprite");
		SpriteMath.loadFrameSprites(base,atlas,sprName);
		// The loop count is set to -1 while playing is still false, so play later loops without
		// end. Slots last 50 ms unless the action adds delays.
		scaleX=scaleY= 10000;
		setLoopCount(-1);
		visible=true;
		active=true;
		data=base;
		frameDelay=50;
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if(batchRenderer==null){
			batchRenderer=new Renderer();
			batchRenderer.batch=batch;
		}
		// A non-absolute actor gets screenHeight added to y, and the patches use the result as
		// their origin.
		if(absolute)
			render(batchRenderer,getX(),getY());
		else
			render(batchRenderer,getX(),getY()+GameAssets.screenHeight);
			
	}
}
