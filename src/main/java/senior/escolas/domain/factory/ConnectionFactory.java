package senior.escolas.domain.factory;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

public class ConnectionFactory {

	public static EntityManager getConnection(){
		
		EntityManagerFactory emf = Persistence.createEntityManagerFactory("mobile-domain");
		EntityManager manager = emf.createEntityManager();
		return manager;
	}
}
