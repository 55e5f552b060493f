/* Stand-in for the host app's follow-state answer: isFollow 1 when the user follows the target. */
package com.zaltatro.shortvideo.entity;

public class SGetIsFollow {
    public int isFollow;
}
