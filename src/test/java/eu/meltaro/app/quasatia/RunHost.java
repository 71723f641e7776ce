/*
 * Reads the steps file and skips blank and # lines. It launches the app before the first step that
 * is not a setup step, then maps each step's first word to one AppDriver call. After every step,
 * and once more after a last 100 ms, logHandedOn drains the activities the app started and the
 * requests the server listener queued, so they appear under that step's "> " line.
 */
package eu.meltaro.app.quasatia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The host of ./run: plays the phone for QuasatiaActivity and runs the steps file named by the
 * system property quasatia.steps, one step a line. Screenshots and the step log go to target/run.
 */
@RunWith(RobolectricTestRunner.class)
public class RunHost {

	private static float f(String number) {
		return Float.parseFloat(number);
	}

	@Test
	public void run() throws Exception {
		File out = new File("target/run");
		out.mkdirs();
		List<String> steps = Files.readAllLines(Paths.get(System.getProperty("quasatia.steps")));
		AppDriver app = new AppDriver();
		// Filled by the server listener and drained after every step, so each request is logged
		// under the step after which it arrived.
		Queue<String> requests = new ConcurrentLinkedQueue<>();
		app.server.listener = requests::add;
		// Autoflush writes each line at once, so a step that throws leaves the log complete up to
		// it.
		try (PrintWriter log = new PrintWriter(new FileWriter(new File(out, "steps.log")), true)) {
			for (String line : steps) {
				String[] w = line.trim().split("\\s+");
				if (w[0].isEmpty() || w[0].startsWith("#")) {
					continue;
				}
				log.println("> " + line.trim());
				// Setup steps run without a launched app. The first other step launches it, so
				// setup written later reaches an app that is already running.
				if (app.activity == null && !Arrays.asList("account", "sim", "location", "contact", "photo", "view", "user").contains(w[0])) {
					app.launch();
				}
				switch (w[0]) {
					case "account": app.account(w[1]); break;
					case "sim": app.sim(w[1]); break;
					case "photo": app.photo(w[1], w[2]); break;
					case "contact":
						int number = 2;
						// Name words run up to the first word starting with + or a digit, so
						// "contact Home Office +36 1 234" gives the name "Home Office" and the
						// number "+36 1 234". A line with no such word runs past the end of w and
						// throws ArrayIndexOutOfBoundsException.
						while (!w[number].matches("[+0-9].*")) {
							number++;
						}
						app.contact(String.join(" ", Arrays.copyOfRange(w, 1, number)), String.join(" ", Arrays.copyOfRange(w, number, w.length)));
						break;
					case "location": app.location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
					case "view": app.view(w[1]); break;
					case "user": app.registerElsewhere(w[1]); break;
					case "queue":
						for (StandInServer.Pressage p : app.server.pressagesFor(w[1])) {
							log.println("  for " + p.target + " from " + p.sender + (p.removed ? ", taken" : ", waiting") + (p.read ? ", read" : ""));
						}
						break;
					case "tap":
						// Two plain numbers are screen coordinates. Anything else is a tile name
						// taken from the rest of the line, so names with spaces such as "Albania
						// (AL)" stay whole.
						if (w.length == 3 && w[1].matches("[0-9.]+") && w[2].matches("[0-9.]+")) {
							app.tap(f(w[1]), f(w[2]));
						} else {
							app.tap(line.trim().substring(4).trim());
						}
						break;
					case "hold": app.hold(line.trim().substring(5).trim()); break;
					case "receive":
					case "call":
						// The line splits into at most four pieces: the step, the first argument,
						// a file path, and the rest of the line as the optional text with its
						// spaces kept. With only three pieces the text is null.
						String[] r = line.trim().split(" +", 4);
						log.println("  push " + app.receive(r[1], new File(r[2]), r.length > 3 ? r[3] : null, w[0].equals("call")));
						break;
					case "read": app.readElsewhere(w[1]); break;
					case "drag": app.swipe(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
					case "pinch": app.twoFingers(new float[] {f(w[1]), f(w[2])}, new float[] {f(w[3]), f(w[4])}, new float[] {f(w[5]), f(w[6])}, new float[] {f(w[7]), f(w[8])}); break;
					case "type": app.type(line.trim().substring(5)); break;
					case "done": app.done(); break;
					case "back": app.back(); break;
					case "wait": app.waitMs(Long.parseLong(w[1])); break;
					case "broadcast": app.broadcast(w[1], Arrays.copyOfRange(w, 2, w.length)); break;
					case "shot": for (File f : app.shot(out, w[1])) log.println("  wrote " + f); break;
					case "restart": app.restart(); break;
					default: throw new IllegalArgumentException("unknown step: " + line);
				}
				logHandedOn(log, requests);
			}
			// Gives late server requests and started activities time to arrive before the last
			// drain.
			app.waitMs(100);
			logHandedOn(log, requests);
		}
	}

	/** What the app started for other apps, and the requests the stand-in server answered. */
	private static void logHandedOn(PrintWriter log, Queue<String> requests) {
		Intent started;
		// getNextStartedActivity removes each intent it returns, so each started activity is
		// logged once.
		while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			Intent inner = started.getParcelableExtra(Intent.EXTRA_INTENT);
			// For a chooser, the wrapped intent's action, type and shared text are logged instead
			// of the chooser itself.
			if (Intent.ACTION_CHOOSER.equals(started.getAction()) && inner != null) {
				log.println("  opens chooser " + inner.getAction() + " " + inner.getType() + " " + inner.getStringExtra(Intent.EXTRA_TEXT));
			} else {
				log.println("  opens " + started.getAction() + " " + started.getData());
			}
		}
		for (String request; (request = requests.poll()) != null; ) {
			log.println("  server " + request);
		}
	}
}
