/*
 * Turns a patrol enemy's movement into a facing and picks its death animation. onMove saves the
 * action it had before the call, then faces the move direction using idle actions 0 to 3. onDeath
 * reads that saved action and switches to the matching walk action 4 to 7.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;

public final class PatrolEnemy extends Enemy {
  private int lastState;

  public PatrolEnemy(String name, TextureAtlas textureAtlas, String regionName) {
    super(name, textureAtlas, regionName);
  }

  @Override
  public final void onMove(int x, int y) {
    lastState = actionIndex;
    if (y > 0) {
      if (actionIndex != idleDown) {
        setAction(idleDown);
      }
    } else if (y < 0) {
      if (actionIndex != idleUp) {
        setAction(idleUp);
      }
    }

    // Checked after y, so a diagonal move such as (1, 1) ends facing right.
    if (x < 0) {
      if (actionIndex != idleLeft) {
        setAction(idleLeft);
      }
    } else if (x > 0) {
      if (actionIndex != idleRight) {
        setAction(idleRight);
      }
    }
  }

  @Override
  public final void onDeath() {
    dead = true;
    // A lastState outside 0 to 3 leaves the current action unchanged.
    switch (lastState) {
      case idleDown:
        setAction(walkDown);
        break;
      case idleUp:
        setAction(walkUp);
        break;
      case idleLeft:
        setAction(walkLeft);
        break;
      case idleRight:
        setAction(walkRight);
        break;
    }
  }

  @Override
  public final void draw(Batch batch, float parentAlpha) {
    // Draws through GameAssets.renderer instead of the passed batch, with y shifted up by
    // screenHeight.
    render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
  }

  private final int idleDown = 0;
  private final int idleUp = 1;
  private final int idleLeft = 2;
  private final int idleRight = 3;

  private final int walkDown = 4;
  private final int walkUp = 5;
  private final int walkLeft = 6;
  private final int walkRight = 7;
}
