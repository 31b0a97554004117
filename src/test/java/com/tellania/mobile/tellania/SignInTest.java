/*
 * Robolectric tests of the ways into the app: MainActivity's demo and sign-in buttons,
 * LoginActivity's checks and sign-in, its link to password recovery and its back button. Each test
 * builds an activity, clicks its views and then checks the dialog message, the next started
 * activity, the listed camera rows and whether AuthUtils stored a remember-me value. Stopping the
 * test server makes requests fail. One test calls the Retrofit service directly through RxUtils to
 * check that a server answer completes the call.
 */
package com.tellania.mobile.tellania;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tellania.mobile.tellania.app.TellaNiaApp;
import com.tellania.mobile.tellania.mvp.utils.AuthUtils;
import com.tellania.mobile.tellania.mvp.utils.RxUtils;
import com.tellania.mobile.tellania.ui.activities.BaseFragmentActivity;
import com.tellania.mobile.tellania.ui.activities.LoginActivity;
import com.tellania.mobile.tellania.ui.activities.MainActivity;
import com.tellania.mobile.tellania.ui.activities.PasswordRecoveryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The demo entry from MainActivity and signing in through LoginActivity.
 */
public class SignInTest extends AppTestCase {

    @Test
    public void theDemoEntryListsTheDemoCamerasAndComeInOpensLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View demo = main.findViewById(R.id.come_in_demo);
        demo.performClick();
        // The test takes the button's return to enabled as the end of the demo request, and only
        // then looks for the started activity.
        assertFalse(demo.isEnabled());
        waitFor(demo::isEnabled);
        BaseFragmentActivity cameras = startNext(BaseFragmentActivity.class);
        waitFor(() -> !rows(cameras).isEmpty());
        assertEquals(Arrays.asList("Demo lobby", "Demo parking"), rows(cameras));
        // A demo session stores no remember-me value, unlike signing in (checked at the end of
        // signingInOpensTheCameraListOfTheUser).
        assertTrue(AuthUtils.getRememberMe().isEmpty());

        main.findViewById(R.id.come_in).performClick();
        assertEquals(LoginActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedDemoEntryShowsTheErrorAndEnablesTheButton() {
        // Stopping the server before the click makes the demo request fail. The dialog must then
        // carry unknown_error, its window text must start with the auth_demo title, and no
        // activity may be started.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View demo = main.findViewById(R.id.come_in_demo);
        demo.performClick();
        waitFor(demo::isEnabled);
        assertEquals(text(R.string.unknown_error), dialogMessage());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(text(R.string.auth_demo)));
        assertNull(nextStartedActivity());
    }

    @Test
    public void aServerAnswerCompletesItsCall() {
        // timeout(10 s) turns a call that never ends into an error, and toBlocking().last() blocks
        // for the last emitted Response. It throws on an error or on a completion with nothing
        // emitted, so the test fails rather than hangs.
        Response response = RxUtils.<Response>wrapRetrofitCallResponse(
                TellaNiaApp.getAppComponent().getTellaNiaService().isAvailableServer(""))
                .timeout(10, TimeUnit.SECONDS).toBlocking().last();
        assertTrue(response.isSuccessful());
    }

    @Test
    public void signingInOpensTheCameraListOfTheUser() {
        BaseFragmentActivity cameras = signIn("user@example.com", "secret1");
        // With FLAG_ACTIVITY_CLEAR_TASK the activities under the list are cleared, so back from
        // the list does not return to the login screen.
        assertTrue((cameras.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("user@example.com", ((TextView) cameras.findViewById(R.id.my_email)).getText().toString());
        assertEquals(Arrays.asList("Front door", "Garage", "Backyard"), rows(cameras));
        assertFalse(AuthUtils.getRememberMe().isEmpty());
    }

    @Test
    public void emptyOrRefusedInputShowsTheErrorAndKeepsTheScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView email = login.findViewById(R.id.emailEditText);
        TextView password = login.findViewById(R.id.passwordEditText);
        View signIn = login.findViewById(R.id.login_come_in);

        // Checks run in order: an empty email is reported first, then an empty password, and
        // neither case stores a session id.
        signIn.performClick();
        assertEquals(text(R.string.edit_email), dialogMessage());
        email.setText("user@example.com");
        signIn.performClick();
        assertEquals(text(R.string.edit_password), dialogMessage());
        assertTrue(AuthUtils.getSessionId().isEmpty());

        // A wrong password reaches the sign-in request. The button stays disabled until the
        // answer, which must give the auth_error dialog, no next activity and no saved
        // remember-me.
        password.setText("wrong");
        signIn.performClick();
        assertFalse(signIn.isEnabled());
        waitFor(signIn::isEnabled);
        assertEquals(text(R.string.auth_error), dialogMessage());
        assertNull(nextStartedActivity());
        assertTrue(AuthUtils.getRememberMe().isEmpty());
    }

    @Test
    public void backOpensMainAndForgotPasswordHandsOnTheEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.emailEditText)).setText("user@example.com");
        // The email typed here must arrive filled in on the recovery screen's own email field.
        login.findViewById(R.id.forgotPassword).performClick();
        PasswordRecoveryActivity recovery = startNext(PasswordRecoveryActivity.class);
        assertEquals("user@example.com", ((TextView) recovery.findViewById(R.id.emailEditText)).getText().toString());

        // Back both finishes LoginActivity and starts MainActivity.
        login.findViewById(R.id.btn_back).performClick();
        assertTrue(login.isFinishing());
        startNext(MainActivity.class);
    }
}
