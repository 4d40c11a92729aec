/*
 * Pooled projectile that moves each frame by one of several flight rules and deactivates itself
 * once it leaves the play area. spawn finds a slot in GameAssets.bulletPool, cloning a template
 * into an empty slot or resetting an inactive bullet through copyFrom, and doubles the pool when
 * no slot is free. update then picks a rule from behavior (and, for -2 and -1, from mode): homing
 * on an enemy or the player, aiming once, following the player, or flying straight. Headings are
 * degrees where x changes by speed times sin and y by minus speed times cos.
 */
package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.game.GameScene;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;
import com.pellanex.wwcmr.util.SoundManager;
import com.pellanex.wwcmr.util.TrigTable;

/**
 * Instances live in GameAssets.bulletPool and are reused; active set to false marks a slot as free
 * for spawn.
 */
public final class Bullet extends Actor2 {

    /**
     * Chooses the default flight branch: 34, 35 and 36 re-aim at the player on frame 60, and any
     * other value flies straight from the start point.
     */
    public int typeId;
    /**
     * Heading in degrees; homing adds or subtracts turn steps without wrapping, so it can leave
     * [0, 360), which the modulo in the turn math absorbs.
     */
    public double angle;
    /**
     * Distance flown so far, used only by the straight default branch, which rebuilds the position
     * from the start point each frame.
     */
    public int distance;
    /**
     * Origin of that straight flight; set together with the position on every activation.
     */
    public float startX;
    public float startY;
    /**
     * Pixels moved per frame, and also the arrival threshold: homing stops advancing once both
     * axis gaps are within speed.
     */
    public int speed;
    // 子弹模式 (0=瞄准敌人, 1=瞄准玩家)
    public int mode;
    // 子弹行为 (-3=跟随玩家, -2=持续追踪, -1=首帧瞄准, 其他=按 typeId 飞行)
    public int behavior;
    /**
     * Key into GameAssets.sounds, played on the first frame a behavior -2 bullet homes on the
     * player.
     */
    public String soundKey;

    /**
     * Reused bullets take the damage of their template in copyFrom.
     */
    public int damage = 1;
    /**
     * Vertical offset index when following the player under behavior -3, 40 pixels per slot;
     * copyFrom resets it to 0.
     */
    public int slot;

    /** 最大追踪步数 */
    private final int maxTurns = 280;
    /**
     * Set on the first behavior -1 frame so the aim is computed only once per flight.
     */
    private boolean targetLocked;
    /**
     * Enemy chased under behavior -2 with mode 0; a null or dead target triggers a new search.
     */
    private Enemy target;
    /** 当前追踪步数计数 */
    private int hitCount;
    // 子弹跟踪目标 [组索引(0=layerFourGroup,1=layerThreeGroup,2=layerOneGroup), 实体索引]
    private int[] targetIndex;
    /**
     * Frames since activation, counted before the behavior runs, so the first update sees 1.
     */
    private int tickCount;
    /**
     * Position captured at the start of each trail cycle and handed to the scene when the cycle
     * ends.
     */
    private float savedX;
    private float savedY;
    /**
     * Trail cycle counter; recordTrail explains the period.
     */
    private int frameCount;

    public Bullet(String name, TextureAtlas atlas, String regionName) {
        super(name, atlas, regionName);
        // -1 in both entries marks that no target has been chosen.
        targetIndex = new int[]{-1, -1};
        playForward();
    }

    /**
     * 激活新克隆的子弹：设置参数、记录初始位置并激活。
     *
     * @param type     子弹类型ID
     * @param posX     初始X坐标
     * @param posY     初始Y坐标
     * @param angle    发射角度（度）
     * @param speed    移动速度
     * @param pattern  子弹模式
     * @param behavior 子弹行为
     * @return 激活后的 Bullet 自身
     */
    private Bullet activate(int type, float posX, float posY, int angle, int speed, int pattern, int behavior) {
        // Called only on a fresh clone of a template, so fields not set here, such as distance,
        // damage and soundKey, keep the clone's own values.
        this.active = true;

        // 设置基本属性
        this.speed = speed;
        this.typeId = type;
        this.angle = angle;
        this.mode = pattern;
        this.behavior = behavior;

        // 设置初始位置
        setX(posX);
        setY(posY);
        startX = posX;
        startY = posY;
        return this;
    }

    /**
     * 创建或复用一个子弹。
     * 优先复用对象池中非活跃的对象，避免频繁创建销毁。
     *
     * @param wave     子弹类型ID
     * @param index    原型索引(enemyFrames索引)
     * @param defaultX 初始X坐标
     * @param defaultY 初始Y坐标
     * @param angle    发射角度
     * @param speed    移动速度
     * @param pattern  子弹模式
     * @param behavior 子弹行为
     * @return 对象池中的子弹
     */
    public static Bullet spawn(int wave, int index, float defaultX, float defaultY, int angle, int speed, int pattern, int behavior) {
        // 对象池查找空闲精灵，避免频繁创建对象
        do {
            // Even frames scan the pool from the front and odd frames from the back, so spawns on
            // alternate frames take slots from opposite ends; the first slot that is null or
            // inactive is used.
            if (GameUtil.isEvenFrame()) {
                for (int i = 0; i < GameAssets.bulletPool.length; i++) {
                    // 发现空槽位：克隆新精灵
                    if (GameAssets.bulletPool[i] == null) {
                        // An empty slot gets a clone of template index; activate then sets only
                        // the flight parameters.
                        GameAssets.bulletPool[i] = (Bullet) GameAssets.bulletTemplates[index].clone();
                        return GameAssets.bulletPool[i].activate(wave, defaultX, defaultY, angle, speed, pattern, behavior);
                    }
                    // 发现可复用槽位：复制数据
                    if (!GameAssets.bulletPool[i].active) {
                        // An inactive bullet is reused: copyFrom resets every per-flight field and
                        // takes sound, damage and sprite from template index.
                        return GameAssets.bulletPool[i].copyFrom(wave, index, defaultX, defaultY, angle, speed, pattern, behavior);
                    }
                }
            } else {
                for (int i = GameAssets.bulletPool.length - 1;
                     i > 0; i--) {
                    // 发现空槽位：克隆新精灵
                    if (GameAssets.bulletPool[i] == null) {
                        GameAssets.bulletPool[i] = (Bullet) GameAssets.bulletTemplates[index].clone();
                        return GameAssets.bulletPool[i].activate(wave, defaultX, defaultY, angle, speed, pattern, behavior);
                    }
                    // 发现可复用槽位：复制数据
                    if (!GameAssets.bulletPool[i].active) {
                        return GameAssets.bulletPool[i].copyFrom(wave, index, defaultX, defaultY, angle, speed, pattern, behavior);
                    }
                }
            }

            // 所有槽位都在使用 → 扩展对象池为当前的2倍
            Bullet[] newFrames = new Bullet[GameAssets.bulletPool.length * 2];
            for (int i = 0; i < GameAssets.bulletPool.length; i++) {
                newFrames[i] = GameAssets.bulletPool[i];
            }
            GameAssets.bulletPool = newFrames;
        } while (true);
    }

    /**
     * 每隔 interval 帧把记录的位置作为轨迹点加入场景。
     *
     * @param gameside 游戏场景引用
     * @param interval 间隔帧数
     */
    private void recordTrail(GameScene gameside, int interval) {
        // Trace with interval 1: frameCount 0 saves the position and becomes 1, then 2, and on the
        // third frame 2 > 1 adds the point saved two frames earlier and resets, so a point is
        // added every interval + 2 frames and lags the bullet.
        if (frameCount == 0) {
            savedX = getX();
            savedY = getY();
        }
        if (frameCount > interval) {
            frameCount = 0;
            gameside.addTrail(savedX, savedY);
        } else {
            ++frameCount;
        }
    }

    /**
     * 复用池中的子弹：重置状态并从原型复制属性。
     *
     * @param type     子弹类型ID
     * @param index    原型索引(enemyFrames索引)
     * @param posX     初始X坐标
     * @param posY     初始Y坐标
     * @param angle    发射角度
     * @param speed    移动速度
     * @param pattern  子弹模式
     * @param behavior 子弹行为
     * @return 当前 Bullet 实例
     */
    private Bullet copyFrom(int type, int index, float posX, float posY, int angle, int speed, int pattern, int behavior) {
        // Resets everything a previous flight could have changed, including homing state, trail
        // counters and tickCount, so a reused bullet starts like a fresh spawn.
        this.active = true;
        this.soundKey = GameAssets.bulletTemplates[index].soundKey;
        this.typeId = type;
        this.speed = speed;
        this.angle = angle;
        this.distance = 0;
        this.mode = pattern;
        this.behavior = behavior;
        this.damage = GameAssets.bulletTemplates[index].damage;
        setX(posX);
        setY(posY);
        startX = posX;
        startY = posY;
        targetLocked = false;
        targetIndex = new int[]{-1, -1};
        target = null;
        hitCount = 0;
        frameCount = 0;
        tickCount = 0;
        savedX = 0.0F;
        savedY = 0.0F;
        slot = 0;

        // 复制渲染参数
        copySprite(GameAssets.bulletTemplates[index]);
        return this;
    }

    /**
     * 每帧更新子弹位置和状态。
     *
     * @param gameside 游戏场景引用
     */
    public final void update(GameScene gameside) {
        // Incremented before dispatch; types 34 to 36 compare it with 60.
        tickCount++;

        // 根据子弹行为分发到不同的更新逻辑
        switch (behavior) {
            // 持续追踪：每帧向目标转向
            case -2:

                // Mode 0 chases enemies and mode 1 the player; any other mode leaves the bullet
                // unmoved in this branch.
                switch (mode) {
                    case 0:
                        // 追踪目标敌人方向移动
                        if (target == null || target.health <= 0) {
                            // 无有效目标：按当前角度直线飞行
                            setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                            setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));

                            // 依次在各组中搜索第一个存活敌人
                            search:
                            {
                                // Groups are searched in order (layerFourGroup, then layerThreeGroup,
                                // then layerOneGroup), and the first live enemy wins.
                                for (int i = 0; i < GameAssets.layerFourGroup.getChildren().size; i++) {
                                    // Children are cast to Enemy, so each of these groups may hold
                                    // only Enemy instances.
                                    target = (Enemy) GameAssets.layerFourGroup.getChildren().get(i);
                                    if (target.active && target.health > 0) {
                                        break search;
                                    }
                                }
                                for (int i = 0; i < GameAssets.layerThreeGroup.getChildren().size; ++i) {
                                    target = (Enemy) GameAssets.layerThreeGroup.getChildren().get(i);
                                    if (target.active && target.health > 0) {
                                        break search;
                                    }
                                }
                                for (int i = 0; i < GameAssets.layerOneGroup.getChildren().size; ++i) {
                                    target = (Enemy) GameAssets.layerOneGroup.getChildren().get(i);
                                    if (target.active && target.health > 0) {
                                        break search;
                                    }
                                }
                                // Reached only when no group had a live enemy; without it target
                                // would keep the last enemy inspected.
                                target = null;
                            }
                        } else {
                            // Steering begins on the frame after a target is found, because the
                            // search frame already moved the bullet straight.
                            float targetX = target.getX();
                            float targetY = target.getY();
                            // Offsets run from target to bullet, which is why 270 is added below
                            // to turn the atan2 angle into a heading toward the target.
                            double diffX = getX() - targetX;
                            double diffY = getY() - targetY;
                            // 计算相对角度：atan2 → 角度
                            double relAngle = 180 * Math.atan2(diffY, diffX) / 3.141592653589793;
                            double curAngle = angle;
                            // 将角度归一化到 [0, 360)
                            relAngle = (270 + relAngle) % 360;
                            // Java's % keeps the dividend's sign, so adding 360 before the second
                            // % maps any difference, even with angle outside [0, 360), into [0,
                            // 360). Example: bullet at (0,0), target at (10,0): atan2(0,-10) gives
                            // 180, plus 270 is 90, a heading that moves along +x.
                            relAngle = (360 + (relAngle - curAngle) % 360) % 360;
                            // Differences under 180 add 4 degrees and those over 180 subtract 4;
                            // within 4 degrees either way there is no turn, so the heading does
                            // not swing past the target. Example: angle 90, target heading 100,
                            // difference 10, angle becomes 94.
                            boolean turn = relAngle < 180 && relAngle > 4 ? true : relAngle > 180 && 360 - relAngle > 4;

                            // 超出阈值时执行转向（每次转动4度）
                            if (turn) {
                                angle += (relAngle <= 180 ? 1 : -1) * 4;
                            }

                            // 未到达目标时继续推进
                            if (Math.abs(diffX) > speed || Math.abs(diffY) > speed) {
                                setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                                setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                            }
                        }

                        // 更新精灵朝向 + 存储轨迹
                        setRotation(180 + (int) angle);
                        // With interval 1 a trail point is added every third frame.
                        recordTrail(gameside, 1);
                        break;
                    case 1:
                        // 追踪玩家，超过最大步数或玩家失效后停用
                        if (!gameside.player.active || hitCount >= maxTurns) {
                            active = false;
                        } else {
                            // 与玩家的坐标差
                            double diffX = getX() - gameside.player.getX();
                            double diffY = getY() - gameside.player.getY();
                            // 计算目标角度
                            double relAngle = 180 * Math.atan2(diffY, diffX) / 3.141592653589793;
                            double curAngle = angle;
                            // 角度归一化
                            relAngle = (270 + relAngle) % 360;
                            relAngle = (360 + (relAngle - curAngle) % 360) % 360;

                            // 转向步长随速度增大
                            double step = 2;
                            if (speed > 3) {
                                step = 3;
                            }
                            if (speed > 4) {
                                step = 4;
                            }

                            // Same dead-zone rule as enemy homing, with the step as its width.
                            boolean turn = relAngle < 180 && relAngle > step ? true : relAngle > 180 && 360 - relAngle > step;

                            // 超出阈值时执行转向
                            if (turn) {
                                angle += step * (relAngle <= 180 ? 1 : -1);
                            }

                            // 未到达玩家时继续推进
                            if (Math.abs(diffX) > speed || Math.abs(diffY) > speed) {
                                setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                                setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                            }

                            // 首次追踪时播放音效
                            if (hitCount <= 0) {
                                SoundManager.playSound((Sound) GameAssets.sounds.get(soundKey));
                            }

                            hitCount++;
                        }

                        // 更新精灵朝向 + 存储轨迹
                        setRotation(180 + (int) angle);
                        // With interval 2 a trail point is added every fourth frame.
                        recordTrail(gameside, 2);
                }
                break;
            case -3:

                // 玩家武器类型为2且正在攻击时：子弹跟随玩家
                if (gameside.player.weaponType == 2 && gameside.player.active && gameside.player.attacking) {
                    // Net result: y becomes player y + 40 * (slot + 1) and x player x - 2; with
                    // slot 1 and player y 300, y is 380, so the bullet stays at a fixed offset
                    // while the attack lasts.
                    float space = (gameside.player.getY() + slot * 40 - getY());
                    setX(gameside.player.getX() - 2);
                    setY((float) (40 + getY() + space));
                } else {
                    // 否则每帧上移40
                    setY(40 + getY());
                }
                break;

            case -1:
                // 首帧瞄准：只在首帧确定方向，之后直线飞行
                switch (mode) {
                    case 0:
                        // 瞄准第一个存活的敌人
                        if (targetLocked) {
                            // After the first frame the bullet keeps the heading chosen then, even
                            // if that enemy moves or dies.
                            setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                            setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                        } else {
                            // 首次锁定：搜索第一个存活目标
                            targetLocked = true;
                            // targetInf[0]: 组索引, targetInf[1]: 实体列表索引
                            int[] targetInf = {-1, -1};

                            // 在 layerFourGroup 中搜索存活敌人
                            int i = 0;
                            // Each break ends the loop it sits in and reaches the break after that
                            // loop, so a hit in any group, or running out of layerOneGroup, ends
                            // the whole search; group order matches the homing search.
                            while (true) {
                                if (i < GameAssets.layerFourGroup.getChildren().size) {
                                    var s = (Enemy) GameAssets.layerFourGroup.getChildren().get(i);
                                    if (s.active && s.health > 0) {
                                        targetInf[0] = 0;
                                        targetInf[1] = i;
                                        break;
                                    }
                                } else {
                                    // 在 layerThreeGroup 中搜索
                                    i = 0;
                                    while (true) {
                                        if (i < GameAssets.layerThreeGroup.getChildren().size) {
                                            var s = (Enemy) GameAssets.layerThreeGroup.getChildren().get(i);
                                            if (s.active && s.health > 0) {
                                                targetInf[0] = 1;
                                                targetInf[1] = i;
                                                break;
                                            }
                                        } else {
                                            // 在 layerOneGroup 中搜索
                                            i = 0;
                                            while (i < GameAssets.layerOneGroup.getChildren().size) {
                                                var m = (Enemy) GameAssets.layerOneGroup.getChildren().get(i);
                                                if (m.active && m.health > 0) {
                                                    targetInf[0] = 2;
                                                    targetInf[1] = i;
                                                    break;
                                                }
                                                ++i;
                                            }
                                            break;
                                        }
                                        ++i;
                                    }
                                    break;
                                }
                                ++i;
                            }
                            // Kept on the bullet; an entity index of -1 means nothing was found.
                            targetIndex = targetInf;

                            // 获取目标坐标
                            float tX = 0;
                            float tY = 0;

                            // Only the entity index is tested, since both entries are set
                            // together.
                            if (targetInf[1] != -1) {
                                // 根据组索引获取对应组中目标坐标
                                switch (targetInf[0]) {
                                    case 0:
                                        tX = GameAssets.layerFourGroup.getChildren().get(targetInf[1]).getX();
                                        tY = GameAssets.layerFourGroup.getChildren().get(targetInf[1]).getY();
                                        break;
                                    case 1:
                                        tX = GameAssets.layerThreeGroup.getChildren().get(targetInf[1]).getX();
                                        tY = GameAssets.layerThreeGroup.getChildren().get(targetInf[1]).getY();
                                        break;
                                    case 2:
                                        tX = GameAssets.layerOneGroup.getChildren().get(targetInf[1]).getX();
                                        tY = GameAssets.layerOneGroup.getChildren().get(targetInf[1]).getY();
                                }

                                double diffX = getX() - tX;
                                double diffY = getY() - tY;
                                // 计算朝向目标的角度
                                angle = (270 + 180 * Math.atan2(diffY, diffX) / 3.141592653589793) % 360;
                                // 未到达目标时推进
                                if (Math.abs(diffX) > speed || Math.abs(diffY) > speed) {
                                    setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                                    setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                                }
                            } else {
                                // 无目标：以180°直线飞行
                                angle = 180;
                                // Under the sin/cos convention a heading of 180 increases y by
                                // speed and leaves x essentially unchanged.
                                setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                                setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                            }
                        }
                        // 更新精灵朝向
                        setRotation(180 + (int) angle);
                        break;
                    case 1:
                        // 瞄准玩家当前位置

                        // 首次锁定
                        if (!targetLocked) {
                            targetLocked = true;

                            // If the player is inactive at lock time, the spawn angle is kept for
                            // the whole flight.
                            if (!gameside.player.active || hitCount >= maxTurns) {
                                setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                                setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                            } else {
                                // 与玩家的坐标差
                                double diffX = getX() - gameside.player.getX();
                                double diffY = getY() - gameside.player.getY();
                                angle = (270D + 180D * Math.atan2(diffY, diffX) / 3.141592653589793) % 360D;
                                // 未到达玩家时推进
                                if (Math.abs(diffX) > speed || Math.abs(diffY) > speed) {
                                    setX((float) (getX() +
                                            (double) speed * Math.sin(Math.PI * angle / 180D)));
                                    setY((float) (getY() -
                                            (double) speed * Math.cos(Math.PI * angle / 180D)));
                                }
                                hitCount++;
                            }
                        } else {
                            // 已锁定：沿当前角度直线飞行
                            setX((float) (getX() +
                                    (speed * Math.sin(Math.PI * angle / 180D))));
                            setY((float) (getY() -
                                    (speed * Math.cos(Math.PI * angle / 180D))));
                        }
                        // 更新精灵朝向
                        setRotation(180 + (int) angle);
                }
                break;
            default:
                // Any behavior other than -1, -2 and -3 lands here, and typeId picks the path.
                switch (typeId) {
                    case 34, 35, 36:
                        // 类型 34-36：第60帧时转向玩家并加速到3倍
                        if (tickCount == 60) {
                            double diffX = getX() - gameside.player.getX();
                            double diffY = getY() - gameside.player.getY();
                            // Math.atan2 返回 [-π, π] 的弧度值，
                            // 转换为度数并偏移270°
                            angle = (270 + (Math.atan2(diffY, diffX) * 180 / Math.PI)) % 360;
                            // Multiplied once per flight; copyFrom restores the spawn speed on
                            // reuse.
                            speed *= 3;
                        }

                        // 三角函数计算移动方向：angle 为度数，转为弧度
                        // sin 分解X方向速度，cos 分解Y方向速度
                        setX((float) (getX() + speed * Math.sin(Math.PI * angle / 180)));
                        setY((float) (getY() - speed * Math.cos(Math.PI * angle / 180)));
                        break;
                    default:
                        // 默认：直线飞行。使用查表三角函数计算方向
                        distance += speed;
                        // The table product is shifted right 14 bits, dividing by 16384 and
                        // rounding toward negative infinity; x takes TrigTable.cos and y
                        // TrigTable.sin, swapped against the Math.sin and Math.cos pairing of the
                        // other branches, and angle is cut to whole degrees.
                        setX(startX + (distance * (TrigTable.cos((int) angle)) >> 14));
                        setY(startY - (distance * (TrigTable.sin((int) angle)) >> 14));
                }
                break;
        }

        // 超出屏幕范围时停用，等待对象池复用
        if (getX() < -20 || getX() > 500 || getY() < -80 || getY() > 800) {
            // The bounds, x from -20 to 500 and y from -80 to 800, are checked after every
            // behavior, so one frame past the edge is enough.
            active = false;
        }

        // The base update runs last, after this frame's position is settled, even for a bullet
        // just deactivated.
        update();
    }

    /**
     * 在 y 方向偏移 screenHeight 处绘制子弹。
     *
     * @param batch        渲染批次
     * @param parentAlpha  父级透明度
     */
    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Rendering goes through GameAssets.renderer rather than the batch argument.
        render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
    }
}
