/*
 * Generic write helper for JPA entities. inserir, alterar and apagar each open a transaction if
 * none is active, apply one EntityManager operation, flush, and commit. On any exception they roll
 * back and rethrow a RuntimeException that names the object and the cause. All three work through
 * the single EntityManager this instance takes from ConnectionFactory.
 */
package senior.escolas.domain.dao;

import java.io.Serializable;

import javax.persistence.EntityManager;

import senior.escolas.domain.factory.ConnectionFactory;

public class BaseDAO <T extends Serializable>{
    /**
     * Taken once, when the object is built; every method of this instance reads and writes through
     * this one reference.
     */
    private EntityManager entityManager = ConnectionFactory.getConnection(); 

    public BaseDAO() {
    }

    public BaseDAO(Class<T> clazz) {
    }

    public void inserir(T objeto) {
        try {
            verificaTransacao();
            entityManager.persist(objeto);
            // flush sends the pending SQL now, so database errors are raised inside the try and
            // reach the rollback below.
            entityManager.flush();
            entityManager.getTransaction().commit();
        } catch (Exception e) {
            entityManager.getTransaction().rollback();
            throw new RuntimeException(String.format("Erro de persistência ao tentar inserir dados em '%s' devido ao erro '%s'.", objeto, e));
        }
    }

    public void alterar(T objeto) {
        try {
            verificaTransacao();
            entityManager.merge(objeto);
            entityManager.flush();
            entityManager.getTransaction().commit();
        } catch (Exception e) {
            entityManager.getTransaction().rollback();
            throw new RuntimeException(String.format("Erro de persistência ao tentar alterar dados em '%s' devido ao erro '%s'.", objeto, e));
        }
    }
   
    public void apagar(T objeto) {
        try {
            verificaTransacao();
            entityManager.remove(objeto);
            entityManager.flush();
            entityManager.getTransaction().commit();           
        } catch (Exception e) {
            entityManager.getTransaction().rollback();
            throw new RuntimeException(String.format("Erro de persistência ao tentar apagar dados em '%s' devido ao erro '%s'.", objeto, e));
        }
    }
   
    /**
     * Reuses a transaction already open on this EntityManager, because calling begin on an active
     * EntityTransaction throws IllegalStateException.
     */
    private void verificaTransacao() {
        if (!this.entityManager.getTransaction().isActive()) { 
            entityManager.getTransaction().begin();
        }
    }
}
