/*
 * Puts the activity into an immersive mode that hides the navigation bar, starting from onCreate.
 * onCreate calls hideBottomUIMenu2, which acts only on API 28 and above. Two other methods build
 * similar flag sets for other API ranges. Each variant writes its flags to the window's decor
 * view, so they apply to the whole window.
 */
package com.raltario.wszjxfqk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

public class MainerActivity extends Activity{
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Below API 28 this call changes nothing, so the system bars stay visible.
        hideBottomUIMenu2();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
    }
    @TargetApi(Build.VERSION_CODES.P)
    protected void hideBottomUIMenu() {
        // Picks a flag set by API level: 12 to 18 only hide navigation, 19 to 27 add sticky
        // immersive and fullscreen, and 28 and up also lay content under the bars and into the
        // cutout. For example, SDK 26 takes the middle branch, and SDK 11 or lower takes none.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //for new api versions.
            Toast.makeText(this, "api dayu 19", Toast.LENGTH_SHORT).show();
            View decorView = getWindow().getDecorView();
            // With sticky immersive, bars revealed by a swipe hide again by themselves; it has
            // effect only together with HIDE_NAVIGATION or FULLSCREEN.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions );
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//适配全面屏
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){//适配全面屏
            Toast.makeText(this, "api dayu 28", Toast.LENGTH_SHORT).show();
            View decorView = getWindow().getDecorView();
            // The LAYOUT_ flags draw content where the bars would be, so the layout does not shift
            // when they appear.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions );
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//适配全面屏
            this.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//允许覆盖刘海区域
        }

    }
    /**
     * Sets the full flag set with no version check.
     */
    protected void hideBottomUIMenu1() {
        //for new api versions.
        Toast.makeText(this, "api dayu 19", Toast.LENGTH_SHORT).show();
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions );
    }
    @TargetApi(Build.VERSION_CODES.P)
    protected void hideBottomUIMenu2() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){//适配全面屏
            Toast.makeText(this, "api dayu 28", Toast.LENGTH_SHORT).show();
            View decorView = getWindow().getDecorView();
            // Only navigation is hidden here; the status bar stays visible and content is not laid
            // out beneath the bars.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions );
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);//适配全面屏
            this.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;//允许覆盖刘海区域
            // The listener body is empty, so when the bars reappear nothing here sets the flags
            // again.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new  View.OnSystemUiVisibilityChangeListener(){
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                }
            });
        }
    }
}
