/*
 * A full-screen splash that shows drawables named xm_splash_image_0, _1 and so on in turn, fading
 * each in and out, then calls onSplashStop. onCreate collects resource ids up to the first missing
 * index. onResume starts the chain at index 0, and each animation end hides the layout and starts
 * the next image. Subclasses supply the background colour and what happens after the last image.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class XMSplashActivity extends Activity {

  private List<Integer> resources = new ArrayList<Integer>();
  private RelativeLayout layout;
  private ImageView imageView;

  @Override
  protected void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    String resourcePrefix = "xm_splash_image_";
    int count = 0;
    // Stops at the first missing index, so numbering must be contiguous from 0. With _0, _1 and _3
    // only two images show; with no _0 none show, and onSplashStop runs on the first resume.
    while (true) {
      int id = getResources().getIdentifier(resourcePrefix + count, "drawable", getPackageName());
      count++;
      if (id == 0) {
        break;
      } else {
        resources.add(id);
      }
    }
    layout = new RelativeLayout(this);
    layout.setBackgroundColor(getBackgroundColor());
    // Kept invisible until an animation starts, so an image never appears before its fade-in.
    layout.setVisibility(View.INVISIBLE);
    LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    imageView = new ImageView(this);
    imageView.setScaleType(ScaleType.FIT_CENTER);
    RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    layout.addView(imageView, imageViewParams);
    setContentView(layout, params);
    }
  
  @Override
  protected void onResume() {
    super.onResume();
    Log.d("XM", "onresume");
    // Each resume restarts at the first image. If a chain is still running, the inAnimation guard
    // returns at once and that chain continues.
    startAnimationFrom(0);
  }

  private boolean inAnimation = false;

  private void startAnimationFrom(final int index) {
    if (resources.size() > index) {
      if (inAnimation) {
        return;
      }
      inAnimation = true;
      imageView.setImageResource(resources.get(index));
      Animation animation = getAnimation();
      animation.setAnimationListener(new AnimationListener() {
        @Override
        public void onAnimationStart(Animation arg0) {
          Log.d("XM", "animation start");
        }
        
        @Override
        public void onAnimationRepeat(Animation arg0) {
          Log.d("XM", "animation repeat");
        }
        
        @Override
        public void onAnimationEnd(Animation arg0) {
          Log.d("XM", "animation end");
          layout.setVisibility(View.INVISIBLE);
          // The flag is cleared before the next call; otherwise the guard would stop the following
          // image.
          inAnimation = false;
          startAnimationFrom(index + 1);
        }
      });
      Log.d("XM", "start animat ion");
      layout.startAnimation(animation);
      layout.setVisibility(View.VISIBLE);
    } else {
      // Reached after the last image, or at once when none were found. It runs again after a later
      // resume, because onResume restarts at index 0.
      onSplashStop();
    }
  }

  public abstract int getBackgroundColor();

  public abstract void onSplashStop();

  /**
   * AnimationSet(false) lets each child keep its own interpolator. Fade-in runs 0 to 500 ms and
   * fade-out 1500 to 2000 ms, so each image is fully shown for about 1000 ms.
   */
  private Animation getAnimation() {
    Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
    fadeIn.setInterpolator(new DecelerateInterpolator());
    fadeIn.setDuration(500);
    Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);
    fadeOut.setInterpolator(new AccelerateInterpolator());
    fadeOut.setStartOffset(1500);
    fadeOut.setDuration(500);
    AnimationSet animation = new AnimationSet(false);
    animation.addAnimation(fadeIn);
    animation.addAnimation(fadeOut);
    return animation;
  }
}
