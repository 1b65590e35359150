/*
 * Redirects System.out into an in-memory buffer before each test and restores the previous stream
 * afterwards, so tests read printed output through lignes().
 */
package rh213424;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;

/** Capture ce que les tests font afficher sur System.out. */
public abstract class SortieCapturee {

	private final PrintStream sortieInitiale = System.out;
	private final ByteArrayOutputStream sortie = new ByteArrayOutputStream();

	@Before
	public void capturer() {
		System.setOut(new PrintStream(sortie, true));
	}

	@After
	public void restaurer() {
		System.setOut(sortieInitiale);
	}

	protected String[] lignes() {
		// \R matches any line break; split drops the trailing empty element.
		return sortie.toString().split("\\R");
	}
}
