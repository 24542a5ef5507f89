/*
 * Shows a full-screen tutorial overlay that highlights a rectangle on the calling screen. onCreate
 * reads the drawable id, the tutorial type and the target rectangle from the intent extras and
 * shows the decoded drawable in the injected image view. Then, depending on the type, it positions
 * that view on the rectangle and adds a second ImageView holding a hint image beside it. Lifting a
 * finger anywhere ends the overlay in dispatchTouchEvent, and for two of the types a broadcast
 * carrying the type is sent first. The activity registers with AppManager in onCreate and is
 * removed again in onDestroy.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.common.AppManager;
import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.LogUtil;
import net.galvalin.android.util.ViewUtil;

public class TutorialActivity extends FragmentActivity {
	
	private Bitmap mBitmap;
	
	/**
	 * Tutorial types choose the layout branch in onCreate and whether dispatchTouchEvent
	 * broadcasts; the value comes from the "net.galvalin.intent.Type" extra and defaults to 0.
	 */
	public final static int TYPE_INVESTMENT_BOTTOM=0;
	public final static int TYPE_INVESTMENT_INTRODUCE=1;
	public final static int TYPE_INVESTMENT_ADD=2;
	public final static int TYPE_INVESTMENT_MORE=3;
	public final static int TYPE_INVESTMENT_PK=4;
	public final static int TYPE_INVESTMENT_INTRODUCE_EDIT=5;
	
	
	public int mTutorialType;
	
	/**
	 * Target rectangle in pixels from the caller; most branches subtract the status bar height
	 * from Y, but the INTRODUCE and INTRODUCE_EDIT branches use Y unchanged.
	 */
	private int mPositionX;
	private int mPositionY;
	private int mPositionWidth;
	private int mPositionHeight;
	
	private int photoId;
	
	/**
	 * Gap between the highlight and the hint; it stays 8 unless onCreate replaces it with half of
	 * how much taller the bitmap is than the target.
	 */
	private int padding=8;
	
	@InjectView(R.id.iv_img) ImageView mImageViewBound;
	@InjectView(R.id.container) RelativeLayout mContainer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AppManager.getAppManager().addActivity(this);
		
		// Drawable for the highlight frame, defaulting to frame_investment_bottom when the extra
		// is absent.
		photoId=this.getIntent().getIntExtra("net.galvalin.intent.ID", R.drawable.frame_investment_bottom);
		
		mTutorialType=getIntent().getIntExtra("net.galvalin.intent.Type", TYPE_INVESTMENT_BOTTOM);
		mPositionX=getIntent().getIntExtra("mPositionX", 0);
		mPositionY=getIntent().getIntExtra("mPositionY", 0);
		mPositionWidth=getIntent().getIntExtra("mPositionWidth", 0);
		mPositionHeight=getIntent().getIntExtra("mPositionHeight", 0);
		
		LogUtil.e(mPositionX+"");
		LogUtil.e(mPositionY+"");
		LogUtil.e(mPositionWidth+"");
		LogUtil.e(mPositionHeight+"");
		
		// setContentView must come before ButterKnife.inject, because inject looks up the views in
		// the inflated layout.
		setContentView(R.layout.v2_activity_tutorial);
		ButterKnife.inject(this);
		
		mBitmap=BitmapFactory.decodeResource(getResources(), photoId);
		mImageViewBound.setImageBitmap(mBitmap);
		
		// Example: a bitmap 120 high over a target 100 high gives diff 20 and padding 10; if the
		// bitmap is not taller, padding keeps its default of 8.
		int diffHeight=mBitmap.getHeight()-mPositionHeight;
		padding=diffHeight>0 ? diffHeight/2 : padding;
		
		Bitmap mBmp;
		switch(mTutorialType){
		// Centres the frame vertically on the target, e.g. Y 500, status bar 50, target height
		// 100, bitmap 120 gives topMargin 500-50+(100-120)/2 = 440; the hint's bottom edge then
		// sits on the target's top edge.
		case TYPE_INVESTMENT_BOTTOM:
			LayoutParams lp1=(LayoutParams) mImageViewBound.getLayoutParams();
			lp1.topMargin=mPositionY-Device.getStatusBarHeight()+(mPositionHeight-mBitmap.getHeight())/2;
			lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
			mImageViewBound.setLayoutParams(lp1);
			
			ImageView mAbove=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_bottom_above);
			mAbove.setImageBitmap(mBmp);
			
			LayoutParams params=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.topMargin=mPositionY-Device.getStatusBarHeight()-mBmp.getHeight();
			params.addRule(RelativeLayout.CENTER_HORIZONTAL);
			
			mContainer.addView(mAbove,params);
			
			break;
		// With right alignment, rightMargin = screenWidth - X + padding puts the hint's right edge
		// padding pixels left of the target, e.g. screen 1080, X 600, padding 8 gives margin 488
		// and a right edge at x 592.
		case TYPE_INVESTMENT_INTRODUCE:
			LayoutParams lp2=(LayoutParams) mImageViewBound.getLayoutParams();
			lp2.topMargin=mPositionY;
			lp2.leftMargin=mPositionX;
			mImageViewBound.setLayoutParams(lp2);
			
			ImageView mLeft=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_introduce);
			mLeft.setImageBitmap(mBmp);
			
			LayoutParams params1=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params1.topMargin=mPositionY-padding;
			params1.rightMargin=ViewUtil.getScreenWidth(this)-mPositionX+padding;
			params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			mContainer.addView(mLeft,params1);
			break;
		// The frame is offset by padding on both axes, and the hint starts just below the target's
		// bottom edge.
		case TYPE_INVESTMENT_ADD:
			LayoutParams lp3=(LayoutParams) mImageViewBound.getLayoutParams();
			lp3.topMargin=mPositionY-Device.getStatusBarHeight()+padding;
			lp3.leftMargin=mPositionX+padding;
			mImageViewBound.setLayoutParams(lp3);
			
			ImageView mLeft1=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_add);
			mLeft1.setImageBitmap(mBmp);
			
			LayoutParams params2=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params2.topMargin=mPositionY-Device.getStatusBarHeight()+mPositionHeight;
			params2.rightMargin=mPositionWidth;
			params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			mContainer.addView(mLeft1,params2);
			break;
		// The hint sits directly above the target, with its right edge half the target width in
		// from the screen's right edge.
		case TYPE_INVESTMENT_MORE:
			LayoutParams lp4=(LayoutParams) mImageViewBound.getLayoutParams();
			lp4.topMargin=mPositionY-Device.getStatusBarHeight();
			lp4.leftMargin=mPositionX;
			mImageViewBound.setLayoutParams(lp4);
			
			ImageView mAbove1=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_more);
			mAbove1.setImageBitmap(mBmp);
			
			LayoutParams params3=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params3.topMargin=mPositionY-Device.getStatusBarHeight()-mBmp.getHeight();
			params3.rightMargin=(mPositionWidth)/2;
			params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			mContainer.addView(mAbove1,params3);
			break;
		// The frame is resized to exactly the target; rightMargin = screenWidth - X - width/2 puts
		// the hint's right edge on the target's horizontal centre, e.g. 1080, X 400, width 200
		// gives 580, so the edge is at 500.
		case TYPE_INVESTMENT_PK:
			LayoutParams lp5=(LayoutParams) mImageViewBound.getLayoutParams();
			lp5.topMargin=mPositionY-Device.getStatusBarHeight();
			lp5.leftMargin=mPositionX;
			lp5.width=mPositionWidth;
			lp5.height=mPositionHeight;
			mImageViewBound.setLayoutParams(lp5);
			
			ImageView mAbove2=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_pk);
			mAbove2.setImageBitmap(mBmp);
			
			LayoutParams params4=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params4.topMargin=mPositionY-Device.getStatusBarHeight()-mBmp.getHeight();
			params4.rightMargin=ViewUtil.getScreenWidth(this)-mPositionX-(mPositionWidth)/2;
			params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			mContainer.addView(mAbove2,params4);
			mContainer.requestLayout();
			break;
		// The hint goes below the target's bottom edge, and its right edge lines up with the
		// target's left edge.
		case TYPE_INVESTMENT_INTRODUCE_EDIT:
			LayoutParams lp6=(LayoutParams) mImageViewBound.getLayoutParams();
			lp6.topMargin=mPositionY;
			lp6.leftMargin=mPositionX;
			mImageViewBound.setLayoutParams(lp6);
			
			ImageView leftBelow=new ImageView(this);
			mBmp=BitmapFactory.decodeResource(getResources(), R.drawable.image_investment_introduce_edit);
			leftBelow.setImageBitmap(mBmp);
			
			LayoutParams params5=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params5.topMargin=mPositionY+mPositionHeight;
			params5.rightMargin=ViewUtil.getScreenWidth(this)-mPositionX;
			params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			
			mContainer.addView(leftBelow,params5);
			break;
		}
		
	}
	
	/**
	 * Runs before any child view sees the event, so a release anywhere ends the tutorial; super is
	 * still called so normal dispatch continues.
	 */
	@Override 
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    
		switch (ev.getAction()) { 
	    case MotionEvent.ACTION_UP: 
	    	// Only the INTRODUCE and ADD types notify the caller through the broadcast, and it is
	    	// sent before finish.
	    	if(mTutorialType==TYPE_INVESTMENT_INTRODUCE ||mTutorialType==TYPE_INVESTMENT_ADD){
	    		Intent intent=new Intent("net.galvalin.intent.action_TUTORIAL");
	    		intent.putExtra("net.galvalin.intent.Type", mTutorialType);
	    		ViewUtil.sendBroadcastIntent(this, intent);
	    	}
	    	finish();
	        break;
	    } 
	    return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Pairs with addActivity in onCreate so that AppManager drops this activity.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}
	
	/**
	 * overridePendingTransition is called after super.finish so that R.anim.dummy replaces both
	 * transition animations, including when dispatchTouchEvent closes the overlay.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.dummy, R.anim.dummy);
	}
}
