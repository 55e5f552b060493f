/* Stand-in for the host app's page key provider. */
package com.zaltatro.common.base.face;

public interface FaceKeyProvider {
    long getFaceKey();
}
