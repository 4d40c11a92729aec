/*
 * An Android activity that hosts the libGDX game inside an XML layout that also holds an ad area.
 * It serves as the game's GameCallback and its billing callback. onCreate builds the GameApp view,
 * puts it into the game layout, then sets up the ad controller, billing helper and agent SDK.
 * Calls from the game post integer codes to a GameHandler, so view changes run on that handler's
 * thread. onReady adds coins according to BillingHelper.state, and a static helper reads an asset
 * and decrypts it in memory.
 */
package com.pellanex.game;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ads.popup.AdController;
import com.agent.sdk.AgentSdk;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.billing.BillingCallback;
import com.billing.BillingHelper;
import com.core.adstop.AdControl;
import com.vjkqc.cpbdh.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public class PlayGame extends AndroidApplication implements BillingCallback,GameCallback
{
							
	public static String adProvider="google";
	public static String adAppKey="YOUR_AD_APP_KEY";

	GameApp game;
	
	
	RelativeLayout gameViewLayout;
	RelativeLayout adLayout;
	
    Context context;
	boolean busy=false;
	
	@Override
	public final void onReady() 
	{
		// States 1 to 4 map to bundles of 100, 250, 600 and 1000 coins, each saved at once; other
		// states add nothing.
		if (BillingHelper.state==1){SaveData.coinCount+=100;SaveData.save();}
		if (BillingHelper.state==2){SaveData.coinCount+=250;SaveData.save();}
		if (BillingHelper.state==3){SaveData.coinCount+=600;SaveData.save();}
		if (BillingHelper.state==4){SaveData.coinCount+=1000;SaveData.save();}
		
		if (BillingHelper.state==5)
		{
		}
	}
	
	@Override
	public final void setMessageBusy(boolean b) 
	{
		// GameHandler acts on code 1 by setting busy to false.
		handler.sendEmptyMessage(b?1:0);
	}


    
    /**
     * startTime is set when the class loads and reset each time a reminder step passes.
     */
    static Time startTime=new Time();
    static Time currentTime=new Time();
    static int reminderLevel=3;
    
    @Override
	public final void checkPlayTime() 
    {
    	currentTime.setToNow();
    	// Elapsed whole minutes since startTime, by integer division: 150 seconds gives 2.
    	long minute=(currentTime.toMillis(false)-startTime.toMillis(false))/1000/60;
    	// The cap is applied before the check, so the steps pass after 3, 4 and 5 minutes and then
    	// every 5 minutes.
    	if (reminderLevel>=5){reminderLevel=5;}
    	if (minute>=reminderLevel)
    	{
    		reminderLevel++;
    		startTime.setToNow();
    	}
    }
    
    
	
	@Override
	public final void showAd() 
	{
		handler.sendEmptyMessage(11);
	}
	
	@Override
	public final void showNotEnoughMoney() 
	{
		handler.sendEmptyMessage(99);
		
	}

	@Override
	public final void show() 
	{
		handler.sendEmptyMessage(2);
	}

	@Override
	public final void hide() 
	{
		handler.sendEmptyMessage(3);
	}

	@Override
	public final void setAdVisible(boolean visible) 
	{
		handler.sendEmptyMessage(visible?2:3);
	}

	/**
	 * Lets the ad area take touches or not; the game view's own input is untouched.
	 */
	@Override
	public final void setInputEnabled(boolean enabled) 
	{
		handler.sendEmptyMessage(enabled?4:5);
	}

	@Override
	public final void resume() 
	{
		// This shares code 6 with showFreeCoins, so both lead to the interstitial branch in
		// GameHandler.
		handler.sendEmptyMessage(6);
	}

	@Override
	public final void showFreeCoins() 
	{
		handler.sendEmptyMessage(6);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) 
	{
		// Billing results go to BillingHelper first, and only those it does not handle reach the
		// base activity.
		if (!BillingHelper.handleActivityResult(requestCode, resultCode, data))
	    {
			super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	/**
	 * The field is created during construction on the activity's thread, so the handler processes
	 * its messages on that thread.
	 */
	protected Handler handler = new GameHandler(this);
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	private boolean focusPending = false;
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
		
        // The window features are requested before super.onCreate and before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,       
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
        context =  this;

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        game = new GameApp(this);
        // initializeForView returns the game view without making it the content view, so it can be
        // placed into the inflated layout below.
        View gameView = initializeForView(game, config);

        setContentView(R.layout.main);

        gameViewLayout=new RelativeLayout(this);
        adLayout =new RelativeLayout(this);
        
        gameViewLayout= (RelativeLayout)findViewById(R.id.gameviewLay);
        adLayout= (RelativeLayout)findViewById(R.id.adLay);
        
        // The game view goes into gameviewLay from R.layout.main, while adLayout is the view
        // GameHandler shows, hides and enables.
        gameViewLayout.addView(gameView);
        
        AdController.showExitDialog(this);
        AdController.showToast("SQUADRON");
        
        BillingHelper.setup(this);
        BillingHelper.setCallback(this);
        BillingHelper.state=1;
        AgentSdk.init(this);
        
    }
	
	
    protected void onDestroy() 
    {
    	super.onDestroy();
        BillingHelper.dispose();
    	AdControl.DestroyAd();
    }
    
    protected void onPause() 
    {
    	super.onPause();
    }
    protected void onResume() 
    {
    	super.onResume();
    }
    
    @Override
    protected void onStart() 
    {
    	super.onStart();
    }
    @Override
    protected void onStop() 
    {
    	super.onStop();
    }
    
    public static InputStream openDecryptedAsset(AssetManager assets, String filename) 
    {
    	// Returns null when reading or decrypting fails, because decryptAsset then returns null
    	// and the exception is swallowed.
    	InputStream f=null;
    	try {
        	f = new ByteArrayInputStream(decryptAsset(assets, filename));

        	} catch (Exception e) {

        	}
    	return f;
    }
    
    private static byte[] decryptAsset(AssetManager assets, String filename) 
    {
    	byte[] bb=null;
    	try 
    	{
    	InputStream isb = assets.open(filename);


    	String secretKeyData = "YOUR_KEY";
    	// Uses DES in ECB mode with PKCS5 padding, with the key bytes taken from the string in the
    	// platform default charset.
    	SecretKeySpec secretKeySpec = new SecretKeySpec(secretKeyData.getBytes(), "DES");
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
    	cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
    	CipherInputStream cis = new CipherInputStream(isb, cipher);

    	// Reads through the cipher stream in 1 KB chunks into memory, so the whole decrypted asset
    	// ends up as one array.
    	byte[] b = new byte[1024];
    	while (true) 
    	{
    		int c = cis.read(b);
    		if (c == -1) { 

    		cis.close();
    		break; 
    		}
    		baos.write(b, 0, c);
    	}
    	baos.flush();
    	baos.close();

    	bb = baos.toByteArray();  
    	 }
    	catch(Exception e)
    	{

    	}
    	return bb;
    } 
    @Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{

		super.onWindowFocusChanged(hasFocus);

		if(hasFocus && this.focusPending) 
		{
			this.focusPending = false;
		}
	}
}
