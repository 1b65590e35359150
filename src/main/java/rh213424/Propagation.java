/*
 * Simulates an epidemic on a graph under three scenarios and computes the epidemic threshold
 * <k>/<k²> from the degree distribution. Each scenario marks nodes with attributes: a "santé"
 * string in scenario 1, and "immunise" and "infecte" flags in 2 and 3. It then steps through 84
 * days of infection and recovery, prints the infected count per day and writes the series through
 * creerFichier. Scenarios 2 and 3 first immunise part of the population, and then recompute the
 * threshold over non-immunised nodes only. Attributes left by one call stay on the graph and
 * affect later calls on the same instance.
 */
package rh213424;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.graphstream.algorithm.Toolkit;
import org.graphstream.graph.Edge;
import org.graphstream.graph.Graph;
import org.graphstream.graph.Node;

public class Propagation {
	
	private Graph graph ;
	
	public Propagation(Graph graph) {
		this.graph = graph;
		
	}
	
	/**
	 * Computes <k²> as the sum of i² times the fraction of nodes with degree i, using the degree
	 * histogram indexed by degree. For degrees 1, 1, 2 the histogram is [0, 2, 1] and the result
	 * is 1·2/3 + 4·1/3 = 2.
	 */
	public double distributionDegre() {
		double d = 0;
		int[] tabDistributionDegres = Toolkit.degreeDistribution(graph);
		for(int i = 0; i<tabDistributionDegres.length; i++) {
			double moyenneDegre = (double) (tabDistributionDegres[i])/graph.getNodeCount();
			if(tabDistributionDegres[i] >0) {
				d = d + (Math.pow(i, 2) * moyenneDegre);	
			}
		}
		return d;
	}
	public static void tauxPropagation() {
		double beta = 1.0/7;
		double gama = 1.0/14;
		// With an infection rate of 1/7 and a recovery rate of 1/14, the printed ratio is 2.
		double taux = beta/gama;
		System.out.println("Le taux de propagation du virus est : " + taux);
	}
	
	public void seuilEpidemique() {
		double k2 = distributionDegre();
		System.out.println("La distribution des degrés <k²> de notre réseau est :" +k2);
		double k = Toolkit.averageDegree(graph);
		// For the three-node example, an average degree of 4/3 over a <k²> of 2 gives a threshold
		// of about 0.667.
		double seuil = (k/k2) ;
		System.out.println("Le seuil épidémique du réseau est : "+seuil);
	}
	
		

	public void scenario1() throws IOException {
		ArrayList<Node>  infectes = new ArrayList<Node>();
		Random random = new Random();
		StringBuilder data = new StringBuilder();
		//mettre tous les noeuds en "sain"
		for (Node node : graph) {
			node.setAttribute("santé", "sain");
		}
		// choisir un neoud aléatoire (patient zero) et le rendre "infecté"
		Node patientZero = Toolkit.randomNode(graph);
		infectes.add(patientZero);
		patientZero.setAttribute("santé", "infecté");
		
		// Holds the infected count after each of the 84 simulated days.
		int[] nbrInfect = new int[84];

		// parcourir le graphe et changer les états des noeuds selon les spécification du scénario 1
		for (int i = 0; i < 84; i++) {
			
			for (Node n : graph) {
				//contaminer les voisins si ils sont "sain"
				if (n.getAttribute("santé") == "infecté") {
					for (Edge e : n) {
						Node voisin = e.getOpposite(n);
						// Each edge from an infected node infects a healthy neighbour with
						// probability 1/3. A node infected during this sweep can spread again
						// later in the same sweep if it is visited afterwards.
						if ((random.nextInt(3) == 1) && (voisin.getAttribute("santé") == "sain")) {	
							voisin.setAttribute("santé", "infecté");
							infectes.add(voisin);
						}
					}
				}
			}
			
			// traitement des infectés : rétablissement ou maintien de l'infection
			Iterator<Node> it = infectes.iterator();
			while(it.hasNext()){
				// Each listed infected node recovers with probability 1/20. The draw happens
				// before next(), and remove() is called right after that next().
				if (random.nextInt(20) == 1) {
					// retablir un noeud 
					Node n = it.next();
					n.setAttribute("santé", "sain");
					it.remove();
				} else {
					// un noeud infecté reste infecté
					it.next();
				}
			}
			
			nbrInfect[i] = infectes.size();
		}
		
		// Days are printed and written starting from 1, so the first entry is "1 <count>".
		for (int i = 0; i < 84; i++) {
			int nb = i + 1;
			System.out.println("jour " + nb + ":" + nbrInfect[i]);
			data.append(nb + " " + nbrInfect[i] + System.getProperty("line.separator"));
		}
		creerFichier( data, 1);
	}
	
	public void scenario2() throws IOException {
		
		int nbImmunise = 0;
	    StringBuilder data = new StringBuilder();
	    
	   // choisir une populations de noeuds et les rendre Immunisés
		for (Node n : graph) {
			if(Math.random()<0.5) {
				n.setAttribute("immunise",true);
				nbImmunise ++;
	    
			}
		}
		
		// infecter le patient zéro
		Node patientZero = Toolkit.randomNode(graph);
		patientZero.setAttribute("infecte",true);
		int nbInfect = 1;
		
		for (int i = 0; i < 84; i++) {		
			//contaminer les voisins si ils ne sont ni infectés ni immunisés
			for (Node n : graph) {
				if (n.hasAttribute("infecte")) {
					for (Edge e : n) {
						double rand = Math.random();
						Node voisin = e.getOpposite(n);
						// The infection probability per edge is 1/7. Immunised or already infected
						// neighbours are skipped, so nbInfect counts each new case once.
						if ((rand < (double) 1/7) && !(voisin.hasAttribute("immunise")) && !(voisin.hasAttribute("infecte"))) {	
						    voisin.setAttribute("infecte",true);
						   nbInfect++;
						}
					}	
				}
				//ajout du rétablissement (supprimer l'attribut "infecte")
				double rand = Math.random();
				// A recovery draw of 1/14 is made for every node but only takes effect on infected
				// ones, including nodes infected earlier in this same sweep.
				if (rand < (double) 1/14 && n.hasAttribute("infecte")) {
					// retablir un noeud 
					n.removeAttribute("infecte");
					nbInfect--;
				}
			}
			System.out.println(i+" "+nbInfect);
		    data.append(i +" "+nbInfect+ System.getProperty("line.separator"));
		}
		
		double k = 0;
		int somme = 0;
		// <k> and <k²> are averaged over non-immunised nodes only, but each degree still counts
		// edges to immunised neighbours. If every node were immunised, both divisions would be 0/0
		// and the printed threshold would be NaN.
		for (Node n : graph) {
			if(!(n.hasAttribute("immunise"))) {
				k += n.getDegree();
				somme += Math.pow(n.getDegree(),2);
			}	
		}
		int nbNoeuds = graph.getNodeCount() - nbImmunise;
		k /= nbNoeuds;
		double k2 = (double) somme/nbNoeuds;
		System.out.println("Seuil épidémique du réseau modifié pour le scenario 2 : " +(k/k2));
		creerFichier(data, 2);
	}
	
		public void scenario3 () throws IOException {
		int nbImmunise = 0;
		double moyDegregroupe0 = 0;
		double moyDegregroupe1 = 0;
		StringBuilder data = new StringBuilder();

		Node voisin ;
		for (Node n : graph) {
			// Each node chosen with probability 1/2 immunises one random neighbour, and nodes
			// without edges are skipped. A neighbour already immunised is not counted again.
			// Group 0 holds the chosen nodes and group 1 the neighbours they immunise.
			if(Math.random()<0.5) {
				if(n.edges().count()!=0) {
				    // Picks a random edge index in [0, degree) and takes the node at its other end
				    // as the neighbour to immunise.
				    int numAle = (int) (Math.random() * n.edges().count());
				    voisin = n.getEdge(numAle).getOpposite(n);
				    if (!voisin.hasAttribute("immunise")) {
						voisin.setAttribute("immunise",true);	
						moyDegregroupe0 += n.getDegree();
				        moyDegregroupe1 += voisin.getDegree();
						nbImmunise ++;
				    }
				}
		        
			}
		}
		// infecter le patient zéro
		Node patientZero = Toolkit.randomNode(graph);
		patientZero.setAttribute("infecte",true);
		int nbInfect = 1;
		
		for (int i = 0; i < 84; i++) {
			for (Node n : graph) {
				if (n.hasAttribute("infecte")) {
					for (Edge e : n) {
						double rand = Math.random();
						voisin = e.getOpposite(n);
						if ((rand < (double) 1/7 ) && !(voisin.hasAttribute("immunise")) && !(voisin.hasAttribute("infecte"))) {	
						    voisin.setAttribute("infecte",true);
						   nbInfect++;
						}
					}
				}
				double rand = Math.random();
				if (rand < (double) 1/14 && n.hasAttribute("infecte")) {
					// retablir un noeud 
					n.removeAttribute("infecte");
					nbInfect--;
				}
				
			}
			System.out.println(i+" "+nbInfect);
		    data.append(i + " "+ nbInfect + System.getProperty("line.separator"));
		
		}
			// If no neighbour was immunised, nbImmunise is 0 and both averages print as NaN.
			moyDegregroupe0 = (moyDegregroupe0/nbImmunise);
			moyDegregroupe1 = (moyDegregroupe1/nbImmunise);
			System.out.print("Le degré moyen du groupe 0 : "+ moyDegregroupe0+"\n");
			System.out.print("Le degré moyen du groupe 1: "+ moyDegregroupe1+"\n");
			double k = 0;
			int somme = 0;
			for (Node n : graph) {
				if(!(n.hasAttribute("immunise"))) {
					k += n.getDegree();
					somme += Math.pow(n.getDegree(),2);
				}
				
			}
			int nbNoeuds = graph.getNodeCount() - nbImmunise;
			k /= nbNoeuds;
			double k2 = (double) somme/nbNoeuds;
			System.out.println("Seuil épidémique du réseau modifié pour le scenario 3 : " +(k/k2));
			creerFichier(data, 3);
			
		}

		
		
	  public void creerFichier(StringBuilder data, int num) throws IOException  {
		  // The file name carries the scenario number, so num 3 gives scenario3Aleatoire.dat. The
		  // writer opens with append set to false, so each call replaces the previous content.
		  File fichier =  new File ("./resources/scenarios/scenario" +num+"Aleatoire.dat");
		  if (!fichier.exists()) {
			  fichier.createNewFile();
		  }
		  FileWriter fw = new FileWriter(fichier.getAbsoluteFile(), false);
		  BufferedWriter bw = new BufferedWriter(fw);
		  bw.write(data.toString());
		  bw.close();
	  }
}
