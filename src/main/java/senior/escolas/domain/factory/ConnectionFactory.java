/*
 * Lazily builds one EntityManagerFactory for the "mobile-domain" persistence unit, then returns a
 * new EntityManager from it on each call.
 */
package senior.escolas.domain.factory;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class ConnectionFactory {

	private static EntityManagerFactory emf;

	/**
	 * Synchronized so that concurrent first calls cannot each build a factory.
	 */
	public static synchronized EntityManager getConnection(){
		
		if (emf == null) {
			emf = Persistence.createEntityManagerFactory("mobile-domain");
		}
		return emf.createEntityManager();
	}
}
