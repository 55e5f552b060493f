/* Stand-in for the host app's page delegate with its host fragment: arguments and page starts go through the fragment. */
package com.zaltatro.android.common.delegate;

import android.content.Intent;
import android.os.Bundle;

public class AbstractDelegate extends BaseDelegate {
    protected DelegateFragment hostFragment;

    public AbstractDelegate(DelegateFragment fragment) {
        super(fragment);
        this.hostFragment = fragment;
    }

    public Bundle getArguments() {
        return fragment.getArguments();
    }

    public void startActivity(Intent intent) {
        fragment.startActivity(intent);
    }
}
