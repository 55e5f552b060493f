package com.zaltatro.shortvideoplay.conmon.util.viewstate;

/** Posted when the navigation bar's height is known or changes. */
public class NavigationBarStateChangedEvent {
}
