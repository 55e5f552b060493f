package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

/**
 * The recommend tab of the music collection page: the base list page, whose presenter reads the
 * tab's "music_list_type" (1) from the arguments.
 */
public class FxSvMusicCollectionNewsFragment extends FxSvMusicCollectionBaseListFragment {
}
