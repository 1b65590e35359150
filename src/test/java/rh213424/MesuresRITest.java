/*
 * Checks MesuresRI by capturing what it prints: the six measure lines for two disjoint triangles,
 * the node count and average degree from the random and Barabási generators, and the counts and
 * connectivity reported for the bundled DBLP edge file. Expected lines are compared by position,
 * so any change in the order or wording of the printed lines breaks these tests.
 */
package rh213424;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import org.graphstream.algorithm.Toolkit;
import org.graphstream.graph.Graph;
import org.graphstream.graph.implementations.DefaultGraph;
import org.graphstream.stream.file.FileSource;
import org.graphstream.stream.file.FileSourceEdge;
import org.junit.Test;

public class MesuresRITest extends SortieCapturee {

	@Test
	public void afficherMesuresSurDeuxTrianglesDisjoints() {
		// The third argument turns on auto-creation, so addEdge creates nodes a to f from their
		// ids; each triangle adds 3 nodes and 3 edges, giving 6 and 6, and every node has degree
		// 2.
		Graph g = new DefaultGraph("g", false, true);
		for (String[] t : new String[][] { { "a", "b", "c" }, { "d", "e", "f" } }) {
			g.addEdge(t[0] + t[1], t[0], t[1]);
			g.addEdge(t[1] + t[2], t[1], t[2]);
			g.addEdge(t[2] + t[0], t[2], t[0]);
		}
		MesuresRI.afficherMesures(g);
		// Depuis chaque départ, le parcours atteint les deux autres noeuds du triangle à la profondeur 1.
		assertArrayEquals(new String[] {
				"Le nombre des noeuds du graphe 6",
				"Le nombre des liens du graphe 6",
				"Le degré moyen est : 2.0",
				"Le coefficient de clustering est : 1.0",
				"Le réseau est il connexe ? false",
				"la distance moyenne est :" + (2.0 / 3) }, lignes());
	}

	@Test
	public void lesGenerateursSuiventLeNombreDeNoeudsEtLeDegreMoyen() {
		Graph aleatoire = MesuresRI.genererGrapheAleatoire(2000, 6f);
		// The generators are random, so results are checked within tolerances: ±10 nodes and ±0.6
		// on the average degree.
		assertEquals(2000, aleatoire.getNodeCount(), 10);
		assertEquals(6, Toolkit.averageDegree(aleatoire), 0.6);
		assertTrue(Toolkit.averageDegree(MesuresRI.genererGrapheAleatoire(2000, 12f)) > 10);

		Graph barabasi = MesuresRI.genererBarabasi(2000, 6.622089f);
		assertEquals(2000, barabasi.getNodeCount(), 10);
		double degreBarabasi = Toolkit.averageDegree(barabasi);
		assertTrue(degreBarabasi > 6 && degreBarabasi < 8);
		assertTrue(Toolkit.averageDegree(MesuresRI.genererBarabasi(2000, 12f)) > 11);
	}

	@Test
	public void lEchantillonLivreEstLuCommeLeFaitMain() throws Exception {
		String fichier = "./resources/com-dblp.ungraph.txt";
		Graph g = new DefaultGraph("g");
		FileSource fs = new FileSourceEdge();
		fs.addSink(g);
		fs.readAll(fichier);
		MesuresRI.afficherMesures(g);

		List<String> liens = Files.readAllLines(Paths.get(fichier)).stream()
				.filter(l -> !l.startsWith("#")).collect(Collectors.toList());
		// The node count is recomputed as the distinct tab-separated ids over the non-comment
		// lines; the edge count expects one edge per such line.
		long noeuds = liens.stream().flatMap(l -> List.of(l.split("\t")).stream()).distinct().count();
		// Indices 0, 1 and 4 are the node, edge and connectivity lines of afficherMesures.
		assertEquals("Le nombre des noeuds du graphe " + noeuds, lignes()[0]);
		assertEquals("Le nombre des liens du graphe " + liens.size(), lignes()[1]);
		assertEquals("Le réseau est il connexe ? true", lignes()[4]);
	}
}
