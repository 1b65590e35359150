/*
 * Loads an edge-list network, prints its structural measures, then runs the third spreading
 * scenario of Propagation on it and on two generated graphs, a random one and a Barabási–Albert
 * one. afficherMesures reports node and edge counts, average degree, clustering, connectivity and
 * a sampled mean distance. Each generator feeds its events into a new graph. main drives the whole
 * sequence and, on an IOException, prints the stack trace and skips the remaining steps.
 */
package rh213424;

import java.io.IOException;

import org.graphstream.algorithm.Toolkit;
import org.graphstream.algorithm.generator.BarabasiAlbertGenerator;
import org.graphstream.algorithm.generator.Generator;
import org.graphstream.algorithm.generator.RandomGenerator;
import org.graphstream.graph.BreadthFirstIterator;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;
import org.graphstream.graph.implementations.DefaultGraph;
import org.graphstream.graph.implementations.SingleGraph;
import org.graphstream.stream.file.FileSource;
import org.graphstream.stream.file.FileSourceEdge;

public class MesuresRI {
	
	
	public static void afficherMesures(Graph g) {
		System.out.println("Le nombre des noeuds du graphe " + g.getNodeCount());
		System.out.println("Le nombre des liens du graphe " + g.getEdgeCount());
		System.out.println("Le degré moyen est : " + Toolkit.averageDegree(g));
		System.out.println("Le coefficient de clustering est : " +Toolkit.averageClusteringCoefficient(g));
		System.out.println("Le réseau est il connexe ? " +Toolkit.isConnected(g));
		
		double sommeDistances = 0;
		int nbr = 0;
		
		// Samples 1000 random start nodes. Each BFS adds the depth of every node it reaches, with
		// the start counted at depth 0, so only nodes in the start's component enter the mean.
		for(int i = 0 ; i<1000 ; i++) {
			Node depart = Toolkit.randomNode(g);
			BreadthFirstIterator it = new BreadthFirstIterator(depart);
			
			while(it.hasNext()) {
				Node next = it.next();
				sommeDistances = sommeDistances+it.getDepthOf(next);
				nbr++;
			}

		}
		double distanceMoyenne =  sommeDistances/nbr;
		System.out.println("la distance moyenne est :" + distanceMoyenne);
	}

	public static Graph genererBarabasi(int nbNoeuds,float degreeMoyen) {
		System.setProperty("org.graphstream.ui", "swing");
		SingleGraph graphBarabasi = new SingleGraph("graphe barabasi");
		// The float average degree is truncated to an int, so 6.622089 becomes 6.
		Generator gen = new BarabasiAlbertGenerator((int)degreeMoyen);
		gen.addSink(graphBarabasi);
		gen.begin();
		for (int i = 0; i < nbNoeuds; i++)
			gen.nextEvents();
		gen.end();
		return graphBarabasi;
	}
	
	public static Graph genererGrapheAleatoire(int nbNoeuds,float degreeMoyen) {
		Graph g = new SingleGraph("Random");
		Generator gen = new RandomGenerator(degreeMoyen);
		gen.addSink(g);
		gen.begin();
		for(int i = 0 ; i<nbNoeuds ; i++) {
		    gen.nextEvents();
		}
		gen.end();
		return g;
	}
	
	public static void main(String ... args) throws IOException {
		 String filePath="./resources/com-dblp.ungraph.txt";
		 Graph g = new DefaultGraph("g");
		 FileSource fs = new FileSourceEdge();
		 fs.addSink(g);

		 System.setProperty("org.graphstream.ui", "swing");
		 try {
			 fs.readAll(filePath);
			 afficherMesures(g);
			 System.out.println("------------------------- TP PROPAGATION --------------------------");
			 Propagation propagation = new Propagation(g);
			 propagation.scenario3();
			 // Both generated graphs get the same node count and average degree. Every scenario3
			 // run writes to the same output file, so only the last run's data remains in it.
			 Graph grapheAleatoire = genererGrapheAleatoire(317080, 6.622089f);
			 new Propagation(grapheAleatoire).scenario3();
			 Graph graphBarabasi = genererBarabasi(317080, 6.622089f);
			 new Propagation(graphBarabasi).scenario3();
			 
		 } catch( IOException e) {
		        e.printStackTrace();
		 }
		 fs.removeSink(g);
	}
	
	

}
