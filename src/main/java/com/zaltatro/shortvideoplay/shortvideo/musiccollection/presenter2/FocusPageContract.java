/*
 * This is only a holder for an empty presenter interface, which declares no methods to implement.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2;

/**
 * The focus page's contract: the presenter that the FocusContract views are bound to.
 */
public interface FocusPageContract {
    interface FocusPagePresenter {
    }
}
