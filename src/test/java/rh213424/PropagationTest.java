/*
 * Runs Propagation on small graphs of known shape and compares its printed lines, by position,
 * with expected text and with the files it writes under resources/scenarios. In a 30-node complete
 * graph every node has degree 29, so the group averages of scenario 3 are known in advance. Random
 * draws only allow bounds, or a comparison between the printout and the file.
 */
package rh213424;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.graphstream.graph.Graph;
import org.graphstream.graph.implementations.SingleGraph;
import org.junit.Test;

public class PropagationTest extends SortieCapturee {

	/**
	 * Node ids are the decimal indices, and each pair i>j gets one edge "i-j", so complet(30) has
	 * 435 edges and every node has degree 29.
	 */
	private static Graph complet(int nbNoeuds) {
		Graph g = new SingleGraph("complet", false, true);
		for (int i = 0; i < nbNoeuds; i++)
			for (int j = 0; j < i; j++)
				g.addEdge(i + "-" + j, "" + i, "" + j);
		return g;
	}

	private static String[] fichierScenario(int num) throws Exception {
		return Files.readAllLines(Paths.get("./resources/scenarios/scenario" + num + "Aleatoire.dat")).toArray(new String[0]);
	}

	@Test
	public void tauxKCarreEtSeuilSurLesDegres112() {
		// The path a-b-c has degrees 1, 2, 1, so <k²> = (1+4+1)/3 = 2.0, <k> = 4/3, and the
		// expected threshold is <k>/<k²> = 2/3.
		Graph g = new SingleGraph("chemin", false, true);
		g.addEdge("ab", "a", "b");
		g.addEdge("bc", "b", "c");
		Propagation propagation = new Propagation(g);
		assertEquals(2.0, propagation.distributionDegre(), 1e-12);
		// The call order fixes the indices checked below: the rate first, then <k²>, then the
		// threshold.
		Propagation.tauxPropagation();
		propagation.seuilEpidemique();
		String[] affiches = lignes();
		assertEquals("Le taux de propagation du virus est : 2.0", affiches[0]);
		assertEquals("La distribution des degrés <k²> de notre réseau est :2.0", affiches[1]);
		// Toolkit.averageDegree rend un float : le seuil n'est juste qu'à 1e-7 près.
		assertTrue(affiches[2].startsWith("Le seuil épidémique du réseau est : "));
		assertEquals((4.0 / 3) / 2, Double.parseDouble(affiches[2].split(" : ")[1]), 1e-6);
	}

	@Test
	public void scenario1EcritLes84JoursAffiches() throws Exception {
		new Propagation(complet(30)).scenario1();
		String[] affiches = lignes();
		String[] fichier = fichierScenario(1);
		assertEquals(84, affiches.length);
		assertEquals(84, fichier.length);
		for (int i = 0; i < 84; i++) {
			assertTrue(fichier[i].startsWith((i + 1) + " "));
			// A file line such as "3 12" must appear in the printout as "jour 3:12".
			assertEquals(affiches[i], "jour " + fichier[i].replace(' ', ':'));
		}
	}

	@Test
	public void scenario2NInfecteAucunImmuniseEtEcritSesComptes() throws Exception {
		Graph g = complet(30);
		new Propagation(g).scenario2();
		String[] affiches = lignes();
		// There are 84 daily lines mirrored in the file, plus one threshold line that is not
		// written to it.
		assertEquals(85, affiches.length);
		assertTrue(affiches[84].startsWith("Seuil épidémique du réseau modifié pour le scenario 2 : "));
		assertArrayEquals(Arrays.copyOf(affiches, 84), fichierScenario(2));
		// Seul le patient zéro, tiré au hasard, peut être immunisé et infecté.
		long immunisesInfectes = g.nodes().filter(n -> n.hasAttribute("immunise") && n.hasAttribute("infecte")).count();
		assertTrue(immunisesInfectes <= 1);
	}

	@Test
	public void scenario3IgnoreLesNoeudsIsolesEtEcritSesComptes() throws Exception {
		Graph g = complet(30);
		// The isolated node has degree 0, so group averages of exactly 29.0 show it was left out
		// of both groups.
		g.addNode("isole");
		new Propagation(g).scenario3();
		String[] affiches = lignes();
		assertEquals(87, affiches.length);
		assertEquals("Le degré moyen du groupe 0 : 29.0", affiches[84]);
		assertEquals("Le degré moyen du groupe 1: 29.0", affiches[85]);
		assertTrue(affiches[86].startsWith("Seuil épidémique du réseau modifié pour le scenario 3 : "));
		assertArrayEquals(Arrays.copyOf(affiches, 84), fichierScenario(3));
	}

	@Test
	public void scenario3NeCompteQuUneFoisLesCentresDesEtoiles() throws Exception {
		Graph g = new SingleGraph("etoiles", false, true);
		// This builds twenty stars, each with one centre of degree 10 and ten leaves of degree 1.
		for (int c = 0; c < 20; c++)
			for (int i = 0; i < 10; i++)
				g.addEdge(c + "-" + i, "centre" + c, c + "-" + i);
		new Propagation(g).scenario3();
		// Le groupe 1 est la moyenne des degrés des noeuds immunisés, chacun compté une fois.
		double attendu = g.nodes().filter(n -> n.hasAttribute("immunise")).mapToInt(n -> n.getDegree()).average().orElse(Double.NaN);
		assertEquals("Le degré moyen du groupe 1: " + attendu, lignes()[85]);
	}
}
