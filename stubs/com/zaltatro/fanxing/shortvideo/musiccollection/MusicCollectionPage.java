/* Stand-in for the host app's marker of pages shown in its music collection tabs. */
package com.zaltatro.fanxing.shortvideo.musiccollection;

public interface MusicCollectionPage {
}
