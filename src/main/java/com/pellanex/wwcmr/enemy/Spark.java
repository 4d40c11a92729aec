package com.pellanex.wwcmr.enemy;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.pellanex.game.GameAssets;
import com.pellanex.wwcmr.sprite.Actor2;
import com.pellanex.wwcmr.util.GameUtil;

/**
 * Spark — 特效精灵
 * <p>
 * 通过对象池复用，在指定位置显示。
 */
public final class Spark extends Actor2 {

    // ==================== 字段 ====================

    public String soundName;

    /**
     * Only a public byte field, with no behavior defined in this class.
     */
    public byte kind;

    // ==================== 构造函数 ====================

    /**
     * 创建 Spark 实例。
     *
     * @param name        精灵名称
     * @param atlas       纹理图集
     * @param regionName  区域名称前缀
     */
    public Spark(String name, TextureAtlas atlas, String regionName) {
        super(name, atlas, regionName);
        // Every spark plays its animation once forward, 17 ms a frame.
        this.setLoopCount(1);
        this.play(1);
        this.frameDelay = 17;
    }

    // ==================== 工厂方法 ====================

    /**
     * 从池中生成或激活 Spark。
     *
     * @param frameIndex 原型索引（对应 effectTemplates 数组）
     * @param posX       特效出现X坐标
     * @param posY       特效出现Y坐标
     * @return 激活后的 Spark 实例
     */
    public static Spark spawn(int frameIndex, float posX, float posY) {
        // This is the same grow-by-doubling pool as Bullet.spawn: it retries after doubling the
        // array until a null or inactive slot appears.
        do {
            if (!GameUtil.isEvenFrame()) {
                // 从后向前搜索
                for (int i = GameAssets.sparkPool.length - 1; i > 0; --i) {
                    if (GameAssets.sparkPool[i] == null) {
                        GameAssets.sparkPool[i] = (Spark) GameAssets.effectTemplates[frameIndex].clone();
                        return GameAssets.sparkPool[i].activate(posX, posY);
                    } else if (!GameAssets.sparkPool[i].active) {
                        return GameAssets.sparkPool[i].copyFrom(frameIndex, posX, posY);
                    }
                }
            } else {
                // 从前向后搜索
                for (int i = 0; i < GameAssets.sparkPool.length; ++i) {
                    if (GameAssets.sparkPool[i] == null) {
                        GameAssets.sparkPool[i] = (Spark) GameAssets.effectTemplates[frameIndex].clone();
                        return GameAssets.sparkPool[i].activate(posX, posY);
                    } else if (!GameAssets.sparkPool[i].active) {
                        return GameAssets.sparkPool[i].copyFrom(frameIndex, posX, posY);
                    }
                }
            }
            // 池耗尽，扩容
            Spark[] newSparkPool = new Spark[GameAssets.sparkPool.length * 2];
            for (int i = 0; i < GameAssets.sparkPool.length; ++i) {
                newSparkPool[i] = GameAssets.sparkPool[i];
            }
            GameAssets.sparkPool = newSparkPool;
        } while (true);
    }

    // ==================== 初始化 ====================

    /**
     * 激活 Spark：放置在指定位置并标记为活跃。
     *
     * @param posX 特效出现X坐标
     * @param posY 特效出现Y坐标
     * @return 激活后的 Spark 实例
     */
    private Spark activate(float posX, float posY) {
        // Only a fresh clone comes here, so it keeps the prototype's rendering state as cloned.
        this.active = true;
        this.moveTo(posX, posY);
        return this;
    }

    /**
     * 从原型精灵复制渲染属性到当前 Spark。
     *
     * @param frameIndex 原型索引
     * @param posX       初始X坐标
     * @param posY       初始Y坐标
     * @return 当前 Spark 实例
     */
    private Spark copyFrom(int frameIndex, float posX, float posY) {
        this.active = true;
        this.moveTo(posX, posY);

        // 复制渲染参数
        copySprite(GameAssets.effectTemplates[frameIndex]);
        return this;
    }

    /**
     * Steps the animation; the spark ends once its one pass is over.
     */
    public final void advance() {
        update();
        if (!playing) {
            active = false;
        }
    }

    // ==================== 绘制 ====================

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // Uses the same screenHeight vertical offset as Bullet, so both kinds of sprite share one
        // coordinate frame.
        render(GameAssets.renderer, getX(), getY() + GameAssets.screenHeight);
    }

}
