/*
 * Scales and fades each ViewPager page by its offset from centre, from full size and opaque at pos
 * 0 to 0.8 scale and half alpha one page away, pivoting left-hand pages on their bottom edge and
 * the others on their top edge.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltatro.fanxing.util.Logger;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    final float minScale = .8f;
    final float alphaFactor = 0.5f;
    @Override
    public void transformPage(View view, float pos) {
        Logger.debug("ZoomOutPageTransformer","transformPage: pos="+pos);
        float newScale=1;
        float newAlpha=1;
        if(pos<0){
            // Negative pos shrinks the page, so pos -0.5 gives scale 0.9 and alpha 0.75.
            newScale+=pos*(1-minScale);
            newAlpha+=pos*alphaFactor;
            view.setPivotX(view.getWidth()/2);
            view.setPivotY(view.getHeight());
        }else{
            newScale-=pos*(1-minScale);
            newAlpha-=pos*alphaFactor;
            view.setPivotX(view.getWidth()/2);
            view.setPivotY(0);
        }

        view.setScaleX(newScale);
        view.setScaleY(newScale);
        // Beyond two pages newAlpha goes negative, so pos 3 gives -0.5, shown as alpha 0.5.
        view.setAlpha(Math.abs(newAlpha));
    }
}
