/*
 * Checks the start-up screens and the date helpers. WelcomeActivity shows a countdown, then opens
 * ExpireAlertActivity and finishes. The two policy screens show their texts. TimeUtils.daysBetween
 * returns signed whole days, and dateToStr formats as yyyy-MM-dd.
 */
package com.evvavex.spc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvavex.spc.utils.TimeUtils;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void welcomeCountsDownThenOpensTheExpiryScreen() {
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        WelcomeActivity activity = controller.get();
        TextView time = activity.findViewById(R.id.tv_time);
        // After 1.5 s of looper time the countdown text is showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(time.getText().toString().startsWith("倒计时("));

        // A further 5 s (6.5 s in all) lets the countdown run out and the next screen start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExpireAlertActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyScreensShowTheirTexts() {
        UserPolicyActivity user = Robolectric.setupActivity(UserPolicyActivity.class);
        assertTrue(((TextView) user.findViewById(R.id.tv_yhxy)).getText().toString().contains("权利声明"));
        PrivacyPolicyActivity privacy = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        assertTrue(((TextView) privacy.findViewById(R.id.tv_yszc)).getText().length() > 100);
    }

    @Test
    public void daysBetweenCountsWholeDaysForward() {
        assertEquals(1, TimeUtils.daysBetween("2022-05-29", "2022-05-30"));
        assertEquals(0, TimeUtils.daysBetween("2022-05-30", "2022-05-30"));
        // 2022-05-30 to 2023-05-30 is 365 days, plus one more to 2023-05-31. The sign is negative
        // because the second date comes first.
        assertEquals(-366, TimeUtils.daysBetween("2023-05-31", "2022-05-30"));
        // Calendar months start at 0, so month 4 is May.
        assertEquals("2022-05-30", TimeUtils.dateToStr(new java.util.GregorianCalendar(2022, 4, 30).getTime()));
    }
}
