/*
 * Tests how the messaging service turns a received message into a notification. receive builds the
 * service under Robolectric, hands it the message and checks that the default channel exists. It
 * then returns the notification posted with id 100. A message with title and body in its data map
 * is shown with those, and tapping it opens MainActivity. A message with an empty data map is
 * shown with the title and body of its notification part.
 */
package net.garvedex.radiotape.firebase;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.google.firebase.messaging.RemoteMessage;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

@RunWith(RobolectricTestRunner.class)
public class RadioFirebaseMessagingServiceTest {

    /**
     * Builds a fresh service for each message, so nothing carries over between calls.
     */
    private Notification receive(RemoteMessage message) {
        RadioFirebaseMessagingService service = Robolectric.buildService(RadioFirebaseMessagingService.class).create().get();
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service must have created this channel by the time the message is handled, since the
        // notification is posted to it.
        assertNotNull(manager.getNotificationChannel("default_notification_channel_id"));
        // The service posts under id 100. If nothing was posted this returns null, and the test's
        // first read of extras fails.
        return ((ShadowNotificationManager) Shadow.extract(manager)).getNotification(100);
    }

    @Test
    public void dataMessageIsShownAndOpensMainActivity() {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New station");
        data.put("body", "Jazz FM is on air");
        // A data-only message, with no notification part.
        Notification notification = receive(new RemoteMessage(data, null));

        assertEquals("New station", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Jazz FM is on air", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("default_notification_channel_id", notification.getChannelId());
        // Robolectric's shadow keeps the intent the content PendingIntent was made from, so its
        // target can be checked.
        Intent tap = ((ShadowPendingIntent) Shadow.extract(notification.contentIntent)).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void messageWithoutDataUsesItsNotificationPart() {
        // The data map is empty, which leaves the notification part as the only source of title
        // and body.
        Notification notification = receive(new RemoteMessage(Collections.<String, String>emptyMap(),
                new RemoteMessage.Notification("Update", "Stations refreshed", null)));

        assertEquals("Update", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stations refreshed", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
