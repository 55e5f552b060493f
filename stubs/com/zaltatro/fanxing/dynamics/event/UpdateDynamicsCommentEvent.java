/* Stand-in for the host's event that refreshes a dynamics item's comment count and previews. */
package com.zaltatro.fanxing.dynamics.event;

import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;

public class UpdateDynamicsCommentEvent {
    public final int type;
    public final int count;
    public final String id;
    public final DynamicsDetailEntity.DynamicsComments first;
    public final DynamicsDetailEntity.DynamicsComments second;

    public UpdateDynamicsCommentEvent(int type, int count, String id, DynamicsDetailEntity.DynamicsComments first,
                                      DynamicsDetailEntity.DynamicsComments second) {
        this.type = type;
        this.count = count;
        this.id = id;
        this.first = first;
        this.second = second;
    }
}
