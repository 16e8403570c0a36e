/*
 * Fragment base that forwards string-resource messages to its host activity. The host must
 * implement MessageSink, or the cast in onAttach throws. showMessage needs onAttach to have run
 * first.
 */
package com.mibelix.fakegps.base;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;

import com.mibelix.fakegps.messaging.MessageSink;

public abstract class BaseFragment extends Fragment implements MessageSink{
    private MessageSink host;
    protected void onViewsReady(){
    }
    @Override
    public void showMessage(@StringRes int messageRes) {
        host.showMessage(messageRes);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        host = (MessageSink)context;
    }
}
