/*
 * Stand-in for QuickSDK's account service (a sign-in service that is not rebuilt here). Login
 * signs in a local guest with a fresh token each time; logout succeeds; the last role data sent
 * is kept.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

public class User {

    private static final User INSTANCE = new User();

    private GameRoleInfo mGameRoleInfo;
    private boolean mCreateRole;

    public static User getInstance() {
        return INSTANCE;
    }

    public void login(Activity activity) {
        QuickSDK.getInstance().getLoginNotifier()
                .onSuccess(new UserInfo("guest", "guest", UUID.randomUUID().toString()));
    }

    public void logout(Activity activity) {
        QuickSDK.getInstance().getLogoutNotifier().onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo role, boolean isCreateRole) {
        mGameRoleInfo = role;
        mCreateRole = isCreateRole;
        Log.i("QuickSDK.stub", "setGameRoleInfo " + role.getGameRoleID() + " create=" + isCreateRole);
    }

    public GameRoleInfo getGameRoleInfo() {
        return mGameRoleInfo;
    }

    public boolean isCreateRole() {
        return mCreateRole;
    }
}
