/*
 * Base for screens that clear to a background colour and then act and draw a scene2d Stage each
 * frame. Input goes through a multiplexer that offers events to the stage first and then to this
 * screen's keyUp. Transitions are action sequences on the stage root. switchTo turns input off,
 * plays the action, then runs a ScreenSwitch that asks the game to change screen. runAction plays
 * an action and then runs an InputEnabler that turns input back on. Back- and menu-key catching
 * start off, and resume reapplies the stored flags; holdBackKey sets the back flag.
 */
package com.pellanex.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.pellanex.wwcmr.util.AssetCache;

public abstract class BaseScreen extends InputAdapter implements Screen {
    protected Color background;
    public Stage stage;
    protected boolean created;
    private MainGame game;
    private InputMultiplexer inputMultiplexer;
    private AssetCache resources;
    private boolean catchBackKey;
    private boolean catchMenuKey;
    
    public BaseScreen(Stage stage, MainGame game, AssetCache assets){
    	this.background = Color.BLACK;
        this.game = game;
        this.stage = stage;
        // The stage comes first, so actors see each event before keyUp here. The multiplexer only
        // receives events once setInputEnabled(true) has installed it.
        this.inputMultiplexer = new InputMultiplexer(
            stage,
            this
        );
        this.resources = assets;
        
       Gdx.input.setCatchBackKey(false);
       Gdx.input.setCatchMenuKey(false);
    }
    
    @Override
    public void create(){
        this.created = true;
    }

    @Override
    public void render(float delta){
        Color bg = this.background;
        Gdx.gl.glClear(16384);
        Gdx.gl.glClearColor(bg.r, bg.g, bg.b, bg.a);
        this.stage.act(delta);
        this.stage.draw();
    }
    
    public final void runAction(Action action){
        Stage stage = this.stage;
        RunnableAction runAction = Actions.run(
            new InputEnabler(this)
        );
        stage.getRoot().addAction(Actions.sequence(action, runAction));
    }
    
    /**
     * Nothing in switchTo turns input back on, so it stays off after the switch unless later code
     * calls setInputEnabled or runAction.
     */
    public final void switchTo(Screen screen, Action action){
        this.setInputEnabled(false);
        Stage stage = this.stage;
        RunnableAction changeCommand = Actions.run(
            new ScreenSwitch(this, screen)
        );
        stage.getRoot().addAction(Actions.sequence(action, changeCommand));
    }

    public final void setInputEnabled(boolean enabled){
        // With null the app has no input processor, so neither the stage nor keyUp receives
        // events.
        Gdx.input.setInputProcessor(enabled ? this.inputMultiplexer : null);
    }

    @Override
    public void update(){
    }

    @Override
    public void pause(){
    }

    @Override
    public void resume(){
    	 Gdx.input.setCatchBackKey(this.catchBackKey);
    	 Gdx.input.setCatchMenuKey(this.catchMenuKey);
    }

    protected void onBackPressed(){
    }

    @Override
    public boolean keyUp(int keycode){
        switch(keycode){
        case 4: // 返回键
            this.onBackPressed();
            break;
        default:
        }
        return super.keyUp(keycode);
    }

    protected final void holdBackKey(){
        this.catchBackKey = true;
        Gdx.input.setCatchBackKey(this.catchBackKey);
    }

    @Override
    public final boolean isCreated(){
        return this.created;
    }
    
    public final MainGame getGame(){
        return this.game;
    }
}
