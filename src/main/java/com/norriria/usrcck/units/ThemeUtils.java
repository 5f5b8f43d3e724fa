/*
 * Styles and attaches a login view as an overlay window, choosing visibility of its top bar, masks
 * and text plus the window size and flags from engine id, orientation and login state. Each method
 * reads everything it needs from a ThemeUtilsModel the caller filled beforehand. setLoginViewTheme
 * only toggles view parts; setRechargeViewTheme and presentPersonalInformation also build fresh
 * window params, store them back in the model and add the view to the window manager. The last of
 * these adds nothing before login.
 */
package com.norriria.usrcck.units;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.norriria.usrcck.type.Orientation;

public class ThemeUtils {
    /**
     * 设置用户中心主题
     */
    public static void setLoginViewTheme(ThemeUtilsModel themeutilsmodel) {
        // Portrait: the mask is hidden first, then the top bar depends on engine and login; engine
        // ids other than 0, 1 and 2 only get the hidden mask.
        if (BstConfig.getIsLandscape(themeutilsmodel.getActivity()) == Orientation.Portrait) {
            themeutilsmodel.getLoginView().invisibleMask();
            // Engine 2 shows the top bar only after login; the repeated invisibleMask keeps the
            // mask hidden whichever branch ran.
            if (themeutilsmodel.getEngineId() == 2) {
                if (! themeutilsmodel.isLogin()) {
                    themeutilsmodel.getLoginView().invisibleTop();
                } else {
                    themeutilsmodel.getLoginView().visibleTop();
                }
                themeutilsmodel.getLoginView().invisibleMask();
            } else if (themeutilsmodel.getEngineId() == 0) {
                // Engine 0 hides the top bar before login but leaves it as it is once logged in.
                if (! themeutilsmodel.isLogin()) {
                    themeutilsmodel.getLoginView().invisibleTop();
                }
            } else if (themeutilsmodel.getEngineId() == 1) {
                // Engine 1 dims the top bar with alphaTop regardless of login.
                themeutilsmodel.getLoginView().alphaTop();
            }
        } else {
            // Any orientation other than portrait lands here; engine 2 hides both the top bar and
            // the mask.
            if (themeutilsmodel.getEngineId() == 2) {
                themeutilsmodel.getLoginView().invisibleTop();
                themeutilsmodel.getLoginView().invisibleMask();
                if (BstConfig.getIsLandscape(themeutilsmodel.getActivity()) == Orientation.Portrait) {
                    themeutilsmodel.getLoginView().getRootLayout()
                        .setBackgroundColor(Color.TRANSPARENT);
                    themeutilsmodel.getLoginView().getWebView().setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                // For the other engines the mask is hidden only for engine 0 before login; engine
                // 1 in landscape, or engine 0 after login, shows it.
                if (! themeutilsmodel.isLogin() && themeutilsmodel.getEngineId() == 0) {
                    themeutilsmodel.getLoginView().invisibleMask();
                } else {
                    themeutilsmodel.getLoginView().visibleMask();
                }
            }

        }
    }

    /**
     * 设置充值中心主题
     */
    public static void setRechargeViewTheme(ThemeUtilsModel themeutilsmodel) {
        // A new LayoutParams is stored in the model on every call, so later reads of
        // getWlayoutParams see this window's settings; left gravity and RGBA_8888 are defaults
        // that engine 2 overrides below.
        themeutilsmodel.setWlayoutParams(new WindowManager.LayoutParams());
        themeutilsmodel.getWlayoutParams().gravity = Gravity.LEFT;
        themeutilsmodel.getWlayoutParams().format = PixelFormat.RGBA_8888;

        // Cutout mode exists only from API 28; SHORT_EDGES lets the window extend into a notch
        // along the short screen edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            themeutilsmodel.getWlayoutParams().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        themeutilsmodel.getWlayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // Base flags let the window span the whole screen, including the status bar area, and get
        // outside touches; they apply to every engine unless replaced below.
        themeutilsmodel.getWlayoutParams().flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            | WindowManager.LayoutParams.FLAG_FULLSCREEN
            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

        // Default size comes from BstConfig; only engine 1 in portrait and engine 2 replace it.
        themeutilsmodel.getWlayoutParams().width = BstConfig.getScreenWidth(themeutilsmodel.getActivity());
        themeutilsmodel.getWlayoutParams().height =
            BstConfig.setLoginScreenHeight(themeutilsmodel.getActivity());
        // Corners start square; engine 2 rounds them to 30 further down.
        themeutilsmodel.getLoginView().getWebView().setRadius(0.0f);
        // Engines other than 1 and 2, e.g. 0, get the mask with text hidden and keep the default
        // size.
        if (themeutilsmodel.getEngineId() != 1 && themeutilsmodel.getEngineId() != 2) {
            themeutilsmodel.getLoginView().visibleMask();
            themeutilsmodel.getLoginView().invisibleText();
        } else {
            themeutilsmodel.getLoginView().invisibleTop();
            // For engine 2 in portrait the mask is shown here, but the engine-2 branch below hides
            // it again, so the final state is mask2 on and mask off.
            if (themeutilsmodel.getEngineId() == 2 && BstConfig
              .getIsLandscape(themeutilsmodel.getActivity())==Orientation.Portrait) {
                themeutilsmodel.getLoginView().visibleMask2();
                themeutilsmodel.getLoginView().visibleMask();
                themeutilsmodel.getLoginView().invisibleText();
            }
            // Engine 1 in portrait takes the full display width and a MATCH_PARENT height, with
            // immersive UI and a fullscreen activity window; engine 1 in landscape skips this and
            // keeps the default size.
            if (themeutilsmodel.getEngineId() == 1 && BstConfig
              .getIsLandscape(themeutilsmodel.getActivity())==Orientation.Portrait) {

                // Immersive sticky lets the bars reappear on a swipe and hide again;
                // LIGHT_STATUS_BAR draws dark status icons.
                themeutilsmodel.getLoginView().getRootLayout().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                themeutilsmodel.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                // Puts the activity's own window into fullscreen too, so the status bar stays
                // hidden behind the overlay.
                themeutilsmodel.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
                themeutilsmodel.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

                themeutilsmodel.getLoginView().visibleTop();
                themeutilsmodel.getLoginView().invisibleMask();
                themeutilsmodel.getWlayoutParams().width = themeutilsmodel.getDm().widthPixels;

            } else if (themeutilsmodel.getEngineId() == 2) {
                // Engine 2 becomes a centered floating card with rounded corners, its size set
                // from the display metrics.
                themeutilsmodel.getLoginView().getWebView().setRadius(30f);
                themeutilsmodel.getLoginView().getRootLayout().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (BstConfig.getIsLandscape(themeutilsmodel.getActivity()) == Orientation.Portrait) {
                    // Integer division runs before the multiply: on 2340 x 1080 pixels, height is
                    // 2340/20*9 = 1053 and width 1080/10*8 = 864; a height of 1079 gives 53*9 =
                    // 477, not 485.
                    themeutilsmodel.getWlayoutParams().height =
                        themeutilsmodel.getDm().heightPixels / 20 * 9;
                    themeutilsmodel.getWlayoutParams().width =
                        themeutilsmodel.getDm().widthPixels / 10 * 8;
                    themeutilsmodel.getWlayoutParams().gravity = Gravity.CENTER;
                    themeutilsmodel.getLoginView().invisibleMask();

                    themeutilsmodel.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    themeutilsmodel.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else if (BstConfig.getIsLandscape(themeutilsmodel.getActivity())==Orientation.Landscape) {
                    // Landscape swaps the ratios: on 1080 x 2340, height is 1080/10*8 = 864 and
                    // width 2340/20*9 = 1053, the portrait card turned sideways.
                    themeutilsmodel.getWlayoutParams().height =
                        themeutilsmodel.getDm().heightPixels / 10 * 8;
                    themeutilsmodel.getWlayoutParams().width =
                        themeutilsmodel.getDm().widthPixels / 20 * 9;
                    themeutilsmodel.getWlayoutParams().gravity = Gravity.CENTER;
                    themeutilsmodel.getLoginView().invisibleMask();
                    themeutilsmodel.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    themeutilsmodel.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
        }

        // Attaches the root layout as a new window; WindowManager.addView throws if that view is
        // already attached, so an earlier window must be removed before calling again.
        themeutilsmodel.getwManager().addView(themeutilsmodel.getLoginView().getRootLayout(),
            themeutilsmodel.getWlayoutParams());
    }

    /**
     * Uses the same base window as the recharge view but without FLAG_FULLSCREEN in its flags, and
     * adds nothing before login.
     */
    public static void presentPersonalInformation(ThemeUtilsModel themeutilsmodel) {
    //窗口参数
        themeutilsmodel.setWlayoutParams(new WindowManager.LayoutParams());
        themeutilsmodel.getWlayoutParams().gravity = Gravity.LEFT;
        themeutilsmodel.getWlayoutParams().format = PixelFormat.RGBA_8888;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            themeutilsmodel.getWlayoutParams().layoutInDisplayCutoutMode = WindowManager
                .LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;}
        themeutilsmodel.getWlayoutParams().type = WindowManager.LayoutParams.TYPE_APPLICATION;
        themeutilsmodel.getWlayoutParams().flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
          | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
          | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
          | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
          | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        themeutilsmodel.getWlayoutParams().width = BstConfig.getScreenWidth(themeutilsmodel.getActivity());
        themeutilsmodel.getWlayoutParams().height =
            BstConfig.setLoginScreenHeight(themeutilsmodel.getActivity());

        try {
            // Before login only a long toast appears and no window is added.
            if (! themeutilsmodel.isLogin()) {
                Toast.makeText(themeutilsmodel.getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            } else {
                if (themeutilsmodel.getEngineId() == 1 && BstConfig
                  .getIsLandscape(themeutilsmodel.getActivity())==Orientation.Landscape ) {
                    // Engine 1 in landscape shows text and mask at full width with the default
                    // height.
                    themeutilsmodel.getLoginView().visibleText();
                    themeutilsmodel.getLoginView().visibleMask();
                    themeutilsmodel.getLoginView().getRootLayout().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                         View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

                    themeutilsmodel.getActivity().getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    themeutilsmodel.getWlayoutParams().width = WindowManager.LayoutParams.MATCH_PARENT;
                } else if (themeutilsmodel.getEngineId() == 2 &&
                    BstConfig.getIsLandscape(themeutilsmodel.getActivity())==Orientation.Portrait) {
                    // Engine 2 in portrait: a full-screen panel with the top bar shown and mask2
                    // hidden, and the flags replaced to add translucent navigation to the base
                    // set.
                    themeutilsmodel.getLoginView().visibleTop();
                    themeutilsmodel.getLoginView().invisibleMask2();
                    themeutilsmodel.getWlayoutParams().flags =
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                            | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                            | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    themeutilsmodel.getLoginView().getRootLayout().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    themeutilsmodel.getWlayoutParams().width = themeutilsmodel.getDm().widthPixels;
                    themeutilsmodel.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                    themeutilsmodel.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    //获取当前Activity所在的窗体
                    themeutilsmodel.getActivity().getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                } else if (themeutilsmodel.getEngineId() == 1
                    && BstConfig.getIsLandscape(themeutilsmodel.getActivity()) ==Orientation.Portrait) {
                    if (! themeutilsmodel.isLogin()) {
                        themeutilsmodel.getLoginView().invisibleTop();
                    } else {
                        // Engine 1 in portrait uses the same full-screen setup as engine 2 in
                        // portrait but leaves mask2 alone, then hides the mask after the inner
                        // block.
                        themeutilsmodel.getWlayoutParams().width = themeutilsmodel.getDm().widthPixels;
                        themeutilsmodel.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                        themeutilsmodel.getLoginView().visibleTop();
                        themeutilsmodel.getWlayoutParams().flags =
                            WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                        themeutilsmodel.getLoginView().getRootLayout().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        themeutilsmodel.getWlayoutParams().width = themeutilsmodel.getDm().widthPixels;
                        themeutilsmodel.getWlayoutParams().height = WindowManager.LayoutParams.MATCH_PARENT;
                        themeutilsmodel.getActivity().getWindow()
                            .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        //获取当前Activity所在的窗体
                        themeutilsmodel.getActivity().getWindow()
                            .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                    themeutilsmodel.getLoginView().invisibleMask();
                } else {
                    // Every other case, such as engine 0 or engine 2 in landscape, hides top and
                    // text and shows the mask at the default size.
                    themeutilsmodel.getLoginView().invisibleTop();
                    themeutilsmodel.getLoginView().invisibleText();
                    themeutilsmodel.getLoginView().visibleMask();
                }
                // Reached only on the logged-in path, after one of the branches above has set the
                // params.
                themeutilsmodel.getwManager().addView(themeutilsmodel.getLoginView().getRootLayout(),
                    themeutilsmodel.getWlayoutParams());

            }
        } catch (Exception e) {
            // Any exception in this block, addView included, is caught and discarded, so the
            // caller gets no signal that the window was not shown.
            e.getMessage();
        }
    }
}
