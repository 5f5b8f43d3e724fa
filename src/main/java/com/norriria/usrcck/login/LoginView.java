/*
 * Builds a full-screen FrameLayout stack for the user-centre window in code and offers switches
 * that show and hide its overlay parts. The constructor adds every part through part(), so call
 * order fixes the stacking: dimming mask, blue mask, web page, top bar, title text, each drawn
 * above the one before. Callers place the window with getRootLayout() and load content through
 * getWebView(). The toggles only change visibility or alpha and never add views again.
 */
package com.norriria.usrcck.login;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The channel SDK's user-centre window, built in code: a dimming mask and a second mask behind
 * the web page, a top bar and a title text over it. ThemeUtils shows and hides the parts.
 */
public class LoginView {

    /**
     * The window's web page, with corners that can be rounded.
     */
    public static class RoundWebView extends WebView {
        public RoundWebView(Context context) {
            super(context);
        }

        /**
         * The outline provider reads the view's size each time the outline is requested, so the
         * rounded rectangle follows later resizes.
         */
        public void setRadius(final float radius) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            });
            // Clipping is switched on only for a positive radius; 0 or a negative value leaves
            // square corners.
            setClipToOutline(radius > 0);
        }
    }

    private final FrameLayout rootLayout;
    private final View mask;
    private final View mask2;
    private final RoundWebView webView;
    private final View top;
    private final TextView text;

    public LoginView(Context context) {
        rootLayout = new FrameLayout(context);
        // Both masks fill the layout: the first is black at half opacity (128 of 255), the second
        // blue at a quarter (64 of 255).
        mask = part(new View(context), Color.argb(128, 0, 0, 0), ViewGroup.LayoutParams.MATCH_PARENT);
        mask2 = part(new View(context), Color.argb(64, 0, 0, 255), ViewGroup.LayoutParams.MATCH_PARENT);
        webView = part(new RoundWebView(context), Color.WHITE, ViewGroup.LayoutParams.MATCH_PARENT);
        float density = context.getResources().getDisplayMetrics().density;
        // 48 density-independent pixels, converted to pixels and truncated: density 2.625 gives
        // 126 px, density 1.5 gives 72 px.
        top = part(new View(context), Color.rgb(33, 150, 243), (int) (48 * density));
        // The title gets the same 48dp height and top gravity, so it sits exactly over the bar
        // with its own translucent black background.
        text = part(new TextView(context), Color.argb(160, 0, 0, 0), (int) (48 * density));
        text.setText("用户中心");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
    }

    /**
     * Generic, so each caller gets back its own view type; every part spans the full width at the
     * given height, anchored to the top.
     */
    private <V extends View> V part(V view, int color, int height) {
        view.setBackgroundColor(color);
        rootLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        return view;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }

    public RoundWebView getWebView() {
        return webView;
    }

    public void visibleTop() {
        // Alpha goes back to full, so a bar last shown by alphaTop is opaque again.
        top.setAlpha(1f);
        top.setVisibility(View.VISIBLE);
    }

    public void invisibleTop() {
        // GONE leaves the stored alpha unchanged; visibleTop or alphaTop sets it again when the
        // bar is shown.
        top.setVisibility(View.GONE);
    }

    /**
     * Shows the top bar half see-through.
     */
    public void alphaTop() {
        top.setAlpha(0.5f);
        top.setVisibility(View.VISIBLE);
    }

    public void visibleMask() {
        mask.setVisibility(View.VISIBLE);
    }

    public void invisibleMask() {
        mask.setVisibility(View.GONE);
    }

    public void visibleMask2() {
        mask2.setVisibility(View.VISIBLE);
    }

    public void invisibleMask2() {
        mask2.setVisibility(View.GONE);
    }

    public void visibleText() {
        text.setVisibility(View.VISIBLE);
    }

    public void invisibleText() {
        text.setVisibility(View.GONE);
    }
}
