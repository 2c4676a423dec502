// Example game activity (the game's part, not the SDK): SplashActivity opens it by name. It prints
// every SDK callback, initialises the SDK and passes its own events on to NaNoSDK.
package com.lanrinex.sgzclient;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrinex.nanobox.NaNoSDK;
import com.lanrinex.nanobox.base.INaNoSDKListener;
import com.lanrinex.nanobox.verify.LoginResult;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before init(this), so the listener is already in place for anything init or later
        // calls report.
        NaNoSDK.getInstance().setSDKListener(new INaNoSDKListener() {
            @Override
            public void onResult(int code, String msg) {
                // Every callback only prints, so the console shows what the SDK reported in the
                // order it arrived; the game acts on none of them.
                System.out.println("[game] onResult code=" + code + " msg=" + msg);
            }

            @Override
            public void onLoginResult(String result) {
                System.out.println("[game] onLoginResult " + result);
            }

            @Override
            public void onSwitchAccount(String result) {
                System.out.println("[game] onSwitchAccount " + result);
            }

            @Override
            public void onSwitchAccount() {
                System.out.println("[game] onSwitchAccount");
            }

            @Override
            public void onLogout() {
                System.out.println("[game] onLogout");
            }

            @Override
            public void onAuthResult(LoginResult result) {
                // LoginResult is printed through its toString.
                System.out.println("[game] onAuthResult " + result);
            }

            @Override
            public void onRequestPermissionSuccess(int requestCode, String permissions) {
                System.out.println("[game] onRequestPermissionSuccess " + requestCode + " " + permissions);
            }
        });
        // init gets this activity, and onCreate is passed the saved state right after; on a first
        // launch that Bundle is null.
        NaNoSDK.getInstance().init(this);
        NaNoSDK.getInstance().onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Each lifecycle method calls super first and then NaNoSDK, so the SDK hears of an event
        // after Android has handled it.
        super.onStart();
        NaNoSDK.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NaNoSDK.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NaNoSDK.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        NaNoSDK.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NaNoSDK.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NaNoSDK.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NaNoSDK.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        NaNoSDK.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        NaNoSDK.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        NaNoSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // Activity's default onBackPressed finishes the activity, so NaNoSDK is told of the back
        // press after finishing has begun.
        super.onBackPressed();
        NaNoSDK.getInstance().onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data can be null when the returning activity set no result Intent; it is passed on as
        // is.
        NaNoSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NaNoSDK's method is named onRequestPermissionResult, as in IActivityCallback, not
        // onRequestPermissionsResult, and gets all three values unchanged.
        NaNoSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
