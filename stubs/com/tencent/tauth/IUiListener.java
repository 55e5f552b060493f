/* Stand-in for the QQ share SDK's result listener: told when a QQ share comes back. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onCancel();
}
