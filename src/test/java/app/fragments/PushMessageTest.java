/*
 * Tests MyMessagingService directly by calling its callbacks with a built message or token. It
 * then checks the notification manager, the preferences and the Firebase topic list.
 */
package app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.testing.ServerTest;

import com.garnotra.activity.HomeActivity;
import com.garnotra.utils.MyMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyMessagingService: a push message becomes a notification; a new token is kept and "kfall" subscribed. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest extends ServerTest {

    /**
     * create() runs the service's onCreate, so the callbacks see a started service.
     */
    private final MyMessagingService service = Robolectric.buildService(MyMessagingService.class).create().get();

    @Test
    public void pushMessagePostsANotificationWithItsImage() {
        // The gcm.n.title and gcm.n.body keys are the bundle form RemoteMessage reads as the
        // notification's title and body. The image URL points at the test server.
        Bundle b = new Bundle();
        b.putString("from", "/topics/kfall");
        b.putString("gcm.n.title", "Result");
        b.putString("gcm.n.body", "Sridevi 127-03-580");
        b.putString("image", server.baseUrl() + "app_image/banner1.png");
        service.onMessageReceived(new RemoteMessage(b));

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Fetches the notification posted with id 0. The assertions expect its large icon to be
        // already loaded from the image URL when it is posted, and a tap to open HomeActivity.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("KfNotification", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("KfNotification"));
        assertEquals("Result", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Sridevi 127-03-580", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.getLargeIcon());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsStoredAndTheTopicSubscribed() {
        // The token must land in the same "token" preference that the login test checks.
        service.onNewToken("token-2");
        assertEquals("token-2", prefs().getString("token", null));
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("kfall"));
    }
}
