package com.game.good.trominoes;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: launches the game under Robolectric, hands it the taps ("x,y") and keys (up, down,
 * left, right, centre) listed in -Dinput, and writes the screen after launch and after each input
 * to target/screens/NN.png. -Dqualifiers names the screen, e.g. w400dp-h640dp-xhdpi.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGameSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Play play = new Play(System.getProperty("qualifiers"));
		File dir = new File("target/screens");
		int n = 0;
		play.save(new File(dir, String.format("%02d.png", n++)));
		for (String input : System.getProperty("input", "").trim().split("\\s+")) {
			if (input.isEmpty()) continue;
			if (play.activity.isFinishing()) break;
			switch (input) {
				case "up": play.key(KeyEvent.KEYCODE_DPAD_UP); break;
				case "down": play.key(KeyEvent.KEYCODE_DPAD_DOWN); break;
				case "left": play.key(KeyEvent.KEYCODE_DPAD_LEFT); break;
				case "right": play.key(KeyEvent.KEYCODE_DPAD_RIGHT); break;
				case "centre": play.key(KeyEvent.KEYCODE_DPAD_CENTER); break;
				default:
					String[] xy = input.split(",");
					play.tap(Integer.parseInt(xy[0]), Integer.parseInt(xy[1]));
			}
			play.save(new File(dir, String.format("%02d.png", n++)));
			System.out.println(String.format("%02d.png after %s", n - 1, input));
		}
	}
}
