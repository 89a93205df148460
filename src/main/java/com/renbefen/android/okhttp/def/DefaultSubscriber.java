/*
 * Passes each emitted item to the abstract onSuccess and watches API errors for an expired or
 * invalid token, in which case it logs the user out and opens LoginActivity. The redirect needs
 * the Context given to a constructor; the constructors without one leave it null, so token errors
 * then get only the base class handling.
 */
package com.renbefen.android.okhttp.def;

import android.content.Context;
import android.content.Intent;

import com.renbefen.android.activity.LoginActivity;
import com.renbefen.android.base.BaseSubscriber;

import unnamed.ResultCodes;
import unnamed.UserManager;

public abstract class DefaultSubscriber<T> extends BaseSubscriber<T> {

    /**
     * Stays null for the constructors without a Context, which disables the login redirect.
     */
    private Context context;

    public DefaultSubscriber() {
    }

    public DefaultSubscriber(Context context) {
        super(context);
        this.context = context;
    }

    public DefaultSubscriber(boolean showDialog, Object tag) {
        super(showDialog, tag);
    }

    public DefaultSubscriber(Context context, boolean showDialog, Object tag) {
        super(context, showDialog, tag);
        this.context = context;
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onApiError(int code, String msg, Object data) {
        // Base handling runs first, then the token check.
        super.onApiError(code, msg, data);
        // 20006 / 20007: login no longer valid, clear it and go to the login screen
        if((code == ResultCodes.CODE_TOKEN_EXPIRED || code == ResultCodes.CODE_TOKEN_INVALID) && context != null) {
            UserManager.logout(context);
            toLogin(msg);
        }
    }

    /**
     * Uses the stored context, which onApiError has already checked for null before calling this.
     */
    public void toLogin(String msg){
        Intent intent=new Intent(context,LoginActivity.class);
        context.startActivity(intent);
    }

    public abstract void onSuccess(T t);
}
