/*
 * Shows a splash image from an Android drawable resource id, loading it synchronously with no
 * failure path.
 */
package com.torberio.game.proxy;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class XMResSplash extends XMBaseImageSplash {

    private int resourceId;
    
    public XMResSplash(View parent, ImageView imageView, int resourceId){
        super(parent, imageView);
        this.resourceId = resourceId;
    }
    
    @Override
    void loadImage(Activity context, ImageView imageView, LoadSplashCallback callback){
        imageView.setImageResource(resourceId);
        // Success is reported at once because setImageResource has already applied the image.
        callback.onLoadSuccess();
    };
    
}
