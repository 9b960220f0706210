/*
 * Looks up, authenticates and changes the password of Usuario rows, using JPQL on its own
 * EntityManager and a separate BaseDAO for writes. pesquisarUsuario finds users by trimmed email,
 * encrypted password, provedor and inquilino. alterarSenha reuses that search, copies each match
 * into the usuarioDTO field with the new password encrypted, and merges it. getSenha returns the
 * decrypted stored password of the one matching user. autenticarUsuario decrypts a key of the form
 * email;senha and reports whether any user matches it. Error messages that mention a password show
 * *** in its place.
 */
package senior.escolas.domain.dao;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.TypedQuery;

import senior.escolas.domain.dto.Usuario;
import senior.escolas.domain.factory.ConnectionFactory;
import senior.escolas.domain.util.Crypt;

public class UsuarioDAO extends BaseDAO <Usuario>{
    /**
     * Kept apart from the superclass's private field, which this class cannot reach; every query
     * here runs on this reference.
     */
    private EntityManager entityManager;
    /**
     * Raw-typed instance used for the merge in alterarSenha, so those writes go through the
     * EntityManager this object took from ConnectionFactory.
     */
    BaseDAO baseDAO = new BaseDAO();
    /**
     * Instance state written by both alterarSenha and getSenha; each call replaces its contents,
     * so it holds whatever the last call left.
     */
    Usuario usuarioDTO = new Usuario();
    Crypt crypt = new Crypt();

    public UsuarioDAO() {
        super(Usuario.class);
        this.entityManager = ConnectionFactory.getConnection();
    }

    /**
     * Returns true when at least one user matched the current password and was merged with the new
     * one. Returns false, writing nothing, when none matched.
     */
    public Boolean alterarSenha(String senhaNova, String senhaAtual, String email, int provedor, int inquilino) {
        ArrayList <Usuario> usuarios = new ArrayList<>();        
        try {
            usuarios = pesquisarUsuario(senhaAtual, email, provedor, inquilino);
            // Each match is copied field by field into usuarioDTO, keeping id so the merge targets
            // that existing row; only senha takes a new value.
            for(int i = 0; i < usuarios.size(); i++) {
                usuarioDTO.setCodigoInquilino(usuarios.get(i).getCodigoInquilino());
                usuarioDTO.setCodigousuariosistema(usuarios.get(i).getCodigousuariosistema());
                usuarioDTO.setDataAlteracao(usuarios.get(i).getDataAlteracao());
                usuarioDTO.setDataUltimoLogin(usuarios.get(i).getDataUltimoLogin());
                usuarioDTO.setEmail(usuarios.get(i).getEmail());
                usuarioDTO.setId(usuarios.get(i).getId());
                usuarioDTO.setINQUILINO_codigo(usuarios.get(i).getINQUILINO_codigo());
                usuarioDTO.setNomecurto(usuarios.get(i).getNomecurto());
                usuarioDTO.setNomelongo(usuarios.get(i).getNomelongo());
                usuarioDTO.setProvedorautenticacao(usuarios.get(i).getProvedorautenticacao());
                // Stored encrypted, the same form that pesquisarUsuario and autenticarUsuario
                // compare against.
                usuarioDTO.setSenha(Crypt.encrypt(senhaNova));
                usuarioDTO.setVersao(usuarios.get(i).getVersao());
                baseDAO.alterar(usuarioDTO);
            } 
            return usuarios.size() > 0;
        } catch (Exception e) {
            // Any failure, including one BaseDAO raised after its own rollback, is wrapped again
            // here.
            throw new RuntimeException(String.format("Não foi possível alterar a senha através da senha atual '%s', email '%s', provedor '%s', inquilino '%s' devido ao erro '%s'.", "***", email, provedor, inquilino, e));            
        }
    }
    
    /**
     * Both email and password are trimmed on each side, so surrounding spaces never block a match.
     * The password is encrypted before comparing because senha holds the encrypted form. Returns
     * an empty list, not null, when nothing matches.
     */
    @SuppressWarnings("unchecked")
    public ArrayList <Usuario> pesquisarUsuario(String senhaAtual, String email, int provedor, int inquilino) {
        ArrayList <Usuario> usuarios = new ArrayList<>();     
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select us");
            sb.append(" from Usuario us");
            sb.append(" where trim(us.email) = trim(:email)");
            sb.append(" and trim(us.senha) = trim(:senha)");
            sb.append(" and us.provedorautenticacao = :provedorautenticacao");
            sb.append(" and us.codigoInquilino = :codigoInquilino");

            String jpql = sb.toString();
            TypedQuery<Usuario> typedQuery = entityManager.createQuery(jpql, Usuario.class);
            typedQuery.setParameter("email", email);
            typedQuery.setParameter("senha", Crypt.encrypt(senhaAtual));
            typedQuery.setParameter("provedorautenticacao", provedor);
            typedQuery.setParameter("codigoInquilino", inquilino);
            List<Usuario> listaUsuarios = typedQuery.getResultList();

            // Builds new Usuario copies instead of returning the query results, so callers get
            // objects this EntityManager does not track.
            for(int i = 0; i < listaUsuarios.size(); i++) {
                Usuario usuario = new Usuario();
                usuario.setCodigoInquilino(listaUsuarios.get(i).getCodigoInquilino());
                usuario.setCodigousuariosistema(listaUsuarios.get(i).getCodigousuariosistema());
                usuario.setDataAlteracao(listaUsuarios.get(i).getDataAlteracao());
                usuario.setDataUltimoLogin(listaUsuarios.get(i).getDataUltimoLogin());
                usuario.setEmail(listaUsuarios.get(i).getEmail());
                usuario.setId(listaUsuarios.get(i).getId());
                usuario.setINQUILINO_codigo(listaUsuarios.get(i).getINQUILINO_codigo());
                usuario.setNomecurto(listaUsuarios.get(i).getNomecurto());
                usuario.setNomelongo(listaUsuarios.get(i).getNomelongo());
                usuario.setProvedorautenticacao(listaUsuarios.get(i).getProvedorautenticacao());
                usuario.setSenha(listaUsuarios.get(i).getSenha());
                usuario.setVersao(listaUsuarios.get(i).getVersao());
                usuarios.add(usuario);
            }
        } catch (Exception e) {
            throw new RuntimeException(String.format("Não foi possível realizar a pesquisa de usuarios através da senha atual '%s', email '%s', provedor de autenticação '%s' e inquilino '%s' devido ao erro '%s'.", "***", email, provedor, inquilino, e));            
        }
        return usuarios;
    }    

    /**
     * Matches on email, provedor and inquilino only, without a password. getSingleResult throws
     * when zero or several rows match, and that surfaces as the RuntimeException below.
     */
    @SuppressWarnings("unchecked")
    public String getSenha(String email, int provedor, int inquilino) {
        String senha = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select us");
            sb.append(" from Usuario us");
            sb.append(" where trim(us.email) = trim(:email)");
            sb.append(" and us.provedorautenticacao = :provedorautenticacao");
            sb.append(" and us.codigoInquilino = :codigoInquilino");

            String jpql = sb.toString();
            TypedQuery<Usuario> typedQuery = entityManager.createQuery(jpql, Usuario.class);
            typedQuery.setParameter("email", email);
            typedQuery.setParameter("provedorautenticacao", provedor);
            typedQuery.setParameter("codigoInquilino", inquilino);
            // Overwrites the shared usuarioDTO field with the entity the query returned.
            usuarioDTO = typedQuery.getSingleResult();
            senha = Crypt.decrypt(usuarioDTO.getSenha()) ;
        } catch (Exception e) {
            throw new RuntimeException(String.format("Não foi possível obter a senha através do e-mail '%s', provedor de autenticação '%s' e inquilino '%s' devido ao erro '%s'.", email, provedor, inquilino, e));            
        }
        return senha;
    }

    /**
     * Unlike pesquisarUsuario, this query does not filter on provedor. Returns true when any user
     * in the inquilino matches both email and password.
     */
    @SuppressWarnings("unchecked")
    public boolean autenticarUsuario(String chave, int inquilino) throws Exception{
        boolean valido = false;
        // Runs before the try, so a decrypt failure propagates unwrapped through the declared
        // throws Exception.
        chave = Crypt.decrypt(chave);

		// Example: a decrypted 'user;abc' gives email 'user' and senha 'abc'. A key without ';'
		// leaves a single part, so partes[1] throws ArrayIndexOutOfBoundsException outside the
		// try. A password containing ';' is cut at that character.
		String[] partes = chave.split(";"); 
		String email = partes[0];
		String senha = partes[1];

        try {
            StringBuilder sb = new StringBuilder();
            sb.append("select us");
            sb.append(" from Usuario us");
            sb.append(" where trim(us.email)   = trim(:email)");
            sb.append(" and   trim(us.senha)   = trim(:senha)");
            sb.append(" and us.codigoInquilino = :codigoInquilino");

            String jpql = sb.toString();
            TypedQuery<Usuario> typedQuery = entityManager.createQuery(jpql, Usuario.class);
            typedQuery.setParameter("email", email);
            // Re-encrypted so it can be compared with the stored encrypted value.
            typedQuery.setParameter("senha", Crypt.encrypt(senha));
			typedQuery.setParameter("codigoInquilino", inquilino);
			List<Usuario> listaUsuarios = typedQuery.getResultList();

			if(listaUsuarios.size() > 0) {
                valido = true;          
            }
        } catch (Exception e) {
            throw new RuntimeException(String.format("Não foi possível realizar autenticação do usuário através da chave '%s' e inquilino '%s' devido ao erro '%s'.", "***", inquilino, e));            
        }        
        return valido;
    } 
}
