/*
 * Integration tests for user storage, password lookup and change, and authentication against the
 * persistence unit. Before each test, one user is inserted through the generic DAO with an
 * encrypted password, provider 3 and tenant 1. After each test it is deleted, so every test starts
 * from the same stored user. The assertions compare DAO results with the plain password and check
 * that wrong credentials change nothing.
 */
package senior.escolas.push.test;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import senior.escolas.domain.dao.BaseDAO;
import senior.escolas.domain.dao.UsuarioDAO;
import senior.escolas.domain.dto.Usuario;
import senior.escolas.domain.factory.ConnectionFactory;
import senior.escolas.domain.util.Crypt;

public class UsuarioTest {
	
	/**
	 * JUnit makes a new instance for each test method, so these fields start fresh in every test.
	 */
	UsuarioDAO dao = new UsuarioDAO();
	BaseDAO<Usuario> baseDAO = new BaseDAO<>(Usuario.class);
	Usuario usuario = new Usuario();
	boolean retorno = false;
	String resultado = null;
	
	String senhaNova = "123456";
	String senhaAtual = "senior";
	
	String emailValido = "usuario@escola.example";
	String emailInvalido = "outro@escola.example";
	
	int provedor = 3;
	int inquilino = 1;
	
	Crypt crypt = new Crypt();
	
	@Before
	public void inserirUsuario() throws Exception {
		usuario.setEmail(emailValido);
		// Stored encrypted, yet getSenhaTest expects the plain "senior" back.
		usuario.setSenha(Crypt.encrypt(senhaAtual));
		usuario.setProvedorautenticacao(provedor);
		usuario.setCodigoInquilino(inquilino);
		baseDAO.inserir(usuario);
	}

	@After
	public void apagarUsuario() {
		// Runs even when a test fails, so the inserted row does not leak into later tests.
		baseDAO.apagar(usuario);
	}
	
	@Test
	public void alterarSenhaTest() {
		try {
			retorno = dao.alterarSenha(senhaNova, senhaAtual, emailValido, provedor, inquilino);
			Assert.assertEquals(true, retorno);
			// Reads through a fresh DAO to check the stored value, not any state held by the first
			// one.
			Assert.assertEquals(senhaNova, new UsuarioDAO().getSenha(emailValido, provedor, inquilino));
		} catch (Exception e) {
			e.printStackTrace();
			Assert.fail(e.toString());
		}
	}

	@Test
	public void getSenhaTest() {
		try {
			resultado = dao.getSenha(emailValido, provedor, inquilino);
			Assert.assertEquals(senhaAtual, resultado);
		} catch (Exception e) {
			
			e.printStackTrace();
			Assert.fail(e.toString());
		}
		
	}
	
	@Test
	public void autenticarUsuarioTest() {
		try {
			
			// credentials in the form "email;password"
			String teste = "usuario@escola.example;senior";
			// The whole "email;password" string is encrypted, while the tenant goes separately.
			retorno = dao.autenticarUsuario(Crypt.encrypt(teste), inquilino);
			Assert.assertEquals(true, retorno);
		} catch (Exception e) {
			
			e.printStackTrace();
			Assert.fail(e.toString());
		}
		
	}

	@Test
	public void pesquisarUsuarioTest() {
		// Searching with the plain current password must match exactly the one inserted user.
		Assert.assertEquals(1, dao.pesquisarUsuario(senhaAtual, emailValido, provedor, inquilino).size());
	}

	@Test
	public void alterarTest() {
		usuario.setNomecurto("Aluno");
		baseDAO.alterar(usuario);
		Assert.assertEquals("Aluno", new UsuarioDAO().pesquisarUsuario(senhaAtual, emailValido, provedor, inquilino).get(0).getNomecurto());
	}

	@Test
	public void senhaErradaTest() throws Exception {
		retorno = dao.autenticarUsuario(Crypt.encrypt(emailValido + ";errada"), inquilino);
		Assert.assertEquals(false, retorno);
		// A wrong current password must be refused, and the next line checks the password is
		// unchanged.
		Assert.assertEquals(false, dao.alterarSenha(senhaNova, "errada", emailValido, provedor, inquilino));
		Assert.assertEquals(senhaAtual, new UsuarioDAO().getSenha(emailValido, provedor, inquilino));
	}

	@Test
	public void mesmaFabricaTest() {
		// Each call gives a separate EntityManager, but both must come from the same cached
		// factory.
		Assert.assertSame(ConnectionFactory.getConnection().getEntityManagerFactory(), ConnectionFactory.getConnection().getEntityManagerFactory());
	}

	@Test(expected = RuntimeException.class)
	public void getSenhaEmailInvalidoTest() {
		dao.getSenha(emailInvalido, provedor, inquilino);
	}

	@Test(expected = RuntimeException.class)
	public void inserirUsuarioGravadoTest() {
		// Inserting the entity already saved in setup is expected to fail.
		new BaseDAO<Usuario>(Usuario.class).inserir(usuario);
	}

}
