/*
 * Robolectric run of the whole start-up path: it starts the local backend server, copies its URL
 * into the shared settings, optionally swaps the home template number, builds LaunchActivity and
 * then builds whichever Activity that launcher started, with the launcher's Intent. It then pumps
 * the main looper long enough for requests and entry animations to finish, prints every visible
 * text under the decor view and draws that view into a PNG. The order matters: settings are
 * changed before any Activity exists, and texts are printed before drawing because printing also
 * clears finished animations.
 */
package cn.ixvito.common.notgarble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.LaunchActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the launcher in Robolectric against the stand-in server, prints the texts the
 * screen shows and saves a PNG of it. Run with -Dtest=AppStart [-Dtemplate=N].
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		System.out.println("Stand-in server: " + TestEnv.start());
		ServiceApplication app = ServiceApplication.getInstance();
		// TestEnv.start has just set the app.host property, so this points every later request at
		// the local server before any screen is built.
		app.modelBiz.host = System.getProperty("app.host");
		String template = System.getProperty("template");
		if (template != null && !template.isEmpty()) {
			// Integer.parseInt throws NumberFormatException for a value such as "abc", which fails
			// the run before launch; an empty property keeps the settings' own template.
			app.modelBiz.version.homePage.model = Integer.parseInt(template);
		}
		Activity launcher = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// getNextStartedActivity returns null when the launcher started nothing, and the next line
		// would then throw NullPointerException.
		Intent next = shadowOf(launcher).getNextStartedActivity();
		System.out.println("Launcher opened " + next.getComponent().getClassName());
		// Passing next hands the template the launcher's extras; visible() attaches the window so
		// views are measured and have a size to draw.
		Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().visible().get();
		// Ten rounds of about 300 ms each leave roughly three seconds for replies that trigger
		// further requests.
		for (int i = 0; i < 10; i++) {
			TestEnv.idle();
		}
		// lets the entry animations run to their end
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		// Runs what the 4.5 second clock jump released.
		TestEnv.idle();
		View root = home.getWindow().getDecorView();
		System.out.println("Texts on the screen:");
		printTexts(root);
		try {
			// Math.max(1, ...) keeps createBitmap from getting a zero width or height when layout
			// gave the root no size.
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
					Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The path is relative to the working directory; if target is missing,
			// FileOutputStream throws and the catch below reports it.
			try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("Screen saved to target/screen.png");
		} catch (Throwable t) {
			System.out.println("No screenshot here: " + t);
		}
	}

	private static void printTexts(View view) {
		// A hidden view is skipped together with all its children, so text inside an invisible
		// container never prints.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// a finished alpha animation kept by fillAfter draws blank in Robolectric's picture
		if (view.getAnimation() != null && view.getAnimation().hasEnded()) {
			view.clearAnimation();
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Newlines become spaces so each text stays on one output line.
			System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
