/*
 * Extends FadeDecoration so that each time the offset changes, the header and top bar backgrounds
 * take the reported alpha, capped at 225: an alpha of 40 stays 40, while 300 becomes 225.
 */
package com.test.firemsg.activity;

import android.view.View;

import util.FadeDecoration;

    class FadingItemDecoration extends FadeDecoration {
        final FavoriteSetupTask setupTask;

        FadingItemDecoration(FavoriteSetupTask instance, View view, boolean enabled) {
            super(view, enabled);
            setupTask = instance;
        }

        @Override
        public void onOffsetChanged(float alpha) {
            super.onOffsetChanged(alpha);
            if (setupTask.activity.binding.header.getBackground() != null) {
                setupTask.activity.binding.header.getBackground().setAlpha((int) Math.min(alpha, 225));
                setupTask.activity.binding.topBar.getBackground().setAlpha((int) Math.min(alpha, 225));
            }
        }

    }
