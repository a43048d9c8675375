/*
 * Feeds FireBaseMessagingService hand-built RemoteMessage objects and reads back, through
 * Robolectric's notification manager, what each one posted: title, text, small icon, the
 * auto-cancel flag and the intent inside each pending intent.
 */
package com.test.firemsg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.test.firemsg.R;
import com.test.firemsg.firebase.FireBaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Collections;
import java.util.List;

/** Push notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** A "url" message opens the URL, another opens home; each gets its own id and intent; a data-only message shows nothing. */
    @Test
    public void messagesBecomeNotifications() throws Exception {
        // setupService runs onCreate, so the service has a context for getSystemService and for
        // posting.
        FireBaseMessagingService service = Robolectric.setupService(FireBaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("Sale", "Half price",
                Collections.singletonMap("url", "https://example.com/sale")));
        service.onMessageReceived(new RemoteMessage("News", "New song",
                Collections.<String, String>emptyMap()));
        service.onMessageReceived(new RemoteMessage("News", "Second song",
                Collections.<String, String>emptyMap()));
        // Built from data alone, this message has no title or body; it must post nothing, which is
        // why three are expected, not four.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("url", "https://example.com")));

        ShadowNotificationManager manager = shadowOf((NotificationManager)
                service.getSystemService(Context.NOTIFICATION_SERVICE));
        List<Notification> posted = manager.getAllNotifications();
        assertEquals(3, posted.size()); // a shared id would have replaced the first

        // The indexes assume the manager lists notifications in the order they were posted.
        Notification view = posted.get(0);
        assertEquals("Sale", view.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Half price", view.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.char1, view.getSmallIcon().getResId());
        // Masking with the flag checks auto-cancel alone, whatever other flags are set.
        assertEquals(Notification.FLAG_AUTO_CANCEL, view.flags & Notification.FLAG_AUTO_CANCEL);
        Intent viewIntent = shadowOf(view.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, viewIntent.getAction());
        assertEquals("https://example.com/sale", viewIntent.getDataString());

        Notification main = posted.get(1);
        assertEquals("News", main.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MainActivity.class.getName(),
                shadowOf(main.contentIntent).getSavedIntent().getComponent().getClassName());
        // Sending the home notification's pending intent must leave the third one usable, so each
        // notification needs a pending intent that sending another does not cancel.
        main.contentIntent.send();
        assertFalse(shadowOf(posted.get(2).contentIntent).isCanceled());
    }
}
