/*
 * An enemy with a separate turret sprite, built from the same region name plus "-turret". onMove
 * faces the move direction with walk actions. On a (0, 0) move it switches to the idle action that
 * matches the action held before the call. onDeath maps a walk or idle facing to the matching
 * attack action, and draw renders the body and, while the enemy is alive, the turret rotated
 * toward playerX and playerY.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.sprite.Actor2;

public final class TurretEnemy2 extends Enemy {
  private Actor2 turret;
  private int lastState;

  public TurretEnemy2(String name, TextureAtlas textureAtlas, String regionName) {
    super(name, textureAtlas, regionName);

    turret = new Actor2(name, textureAtlas, regionName + "-turret");
  }

  @Override
  public final void onMove(int x, int y) {
    lastState = actionIndex;

    if (y > 0) {
      if (actionIndex != walkDown) {
        setAction(walkDown);
      }
    } else if (y < 0) {
      if (actionIndex != walkUp) {
        setAction(walkUp);
      }
    }

    if (x < 0) {
      if (actionIndex != walkLeft) {
        setAction(walkLeft);
      }
    } else if (x > 0) {
      if (actionIndex != walkRight) {
        setAction(walkRight);
      }
    }

    // A stop that follows an idle action matches no case, so the current action is kept.
    if (x == 0 && y == 0) {
      switch (lastState) {
        case walkDown:
          if (actionIndex != idleDown) {
            setAction(idleDown);
          }
          break;
        case walkUp:
          if (actionIndex != idleUp) {
            setAction(idleUp);
          }
          break;
        case walkLeft:
          if (actionIndex != idleLeft) {
            setAction(idleLeft);
          }
          break;
        case walkRight:
          if (actionIndex != idleRight) {
            setAction(idleRight);
          }
          break;
      }
    }
  }

  @Override
  public final void onDeath() {
    dead = true;
    switch (lastState) {
      case walkDown:
      case idleDown:
        setAction(attackDown);
        break;
      case walkUp:
      case idleUp:
        setAction(attackUp);
        break;
      case walkLeft:
      case idleLeft:
        setAction(attackLeft);
        break;
      case walkRight:
      case idleRight:
        setAction(attackRight);
        break;
    }
  }

  @Override
  public final void draw(Batch batch, float parentAlpha) {
    render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);

    if (!dead) {
      double d1 = playerX;
      double d2 = playerY;
      double d3 = (getY() - d2) / (getX() - d1);

      // Converts the slope to degrees. A player level and to the right gives 90, and one level and
      // to the left gives 270. When x equals playerX the slope is infinite, which gives 180 when
      // playerY is larger and 360 when it is smaller.
      int sign = (int) (90 + (180 * Math.atan(d3)) / Math.PI); // 用反正切求角度
      if (getX() >= playerX) {
        sign = (int) (270 + (180 * Math.atan(d3)) / Math.PI); // 由于沿X轴方向反向变换差180度，即270度
      }

      turret.setRotation(sign);
      turret.render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
    }
  }

  /**
   * These are compile-time constant fields, which lets them serve as switch labels: 0 to 3 are
   * idle, 4 to 7 walk and 8 to 11 attack.
   */
  private final int idleDown = 0;
  private final int idleUp = 1;
  private final int idleLeft = 2;
  private final int idleRight = 3;

  private final int walkDown = 4;
  private final int walkUp = 5;
  private final int walkLeft = 6;
  private final int walkRight = 7;

  private final int attackDown = 8;
  private final int attackUp = 9;
  private final int attackLeft = 10;
  private final int attackRight = 11;
}
