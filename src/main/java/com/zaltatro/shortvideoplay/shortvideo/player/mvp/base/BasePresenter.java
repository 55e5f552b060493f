/*
 * Base for presenters that keeps the host callback and has empty start and stop hooks. Its
 * releaseModel asks the host for the player data model, releases it, and then unregisters it from
 * the host by its class.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.base;

import com.zaltatro.fanxing.shortvideo.player.mvp.contract.IPresenter;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.IView;
import com.zaltatro.fanxing.shortvideo.player.mvp.core.SearchResultCallback;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.PlayerDataModel;

public abstract class BasePresenter<V extends IView> implements IPresenter<V> {
    protected SearchResultCallback mvpHost;

    public BasePresenter(SearchResultCallback mvpHost) {
        this.mvpHost = mvpHost;
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void releaseModel() {
        // If either the host or the model is absent, nothing is released.
        if (mvpHost != null) {
            PlayerDataModel playerDataModel = mvpHost.getModel(PlayerDataModel.class);
            if (playerDataModel != null) {
                playerDataModel.release();
                mvpHost.removeModel(playerDataModel.getClass());
            }
        }
    }


}
