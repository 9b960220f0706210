package senior.escolas.push.test;

import org.junit.Assert;
import org.junit.Test;

import senior.escolas.domain.dao.UsuarioDAO;
import senior.escolas.domain.util.Crypt;

public class UsuarioTest {
	
	UsuarioDAO dao = new UsuarioDAO();
	boolean retorno = false;
	String resultado = null;
	
	String senhaNova = "123456";
	String senhaAtual = "senior";
	
	String emailValido = "usuario@escola.example";
	String emailInvalido = "outro@escola.example";
	
	int provedor = 3;
	int inquilino = 1;
	
	Crypt crypt = new Crypt();
	
	
	@Test
	public void alterarSenhaTest() {
		try {
			retorno = dao.alterarSenha(senhaNova, senhaAtual, emailValido, provedor, inquilino);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Test
	public void getSenhaTest() {
		try {
			resultado = dao.getSenha(emailValido, provedor, inquilino);
			Assert.assertEquals(senhaAtual, resultado);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}
	
	@Test
	public void autenticarUsuarioTest() {
		try {
			
			// credentials in the form "email;password"
			String teste = "usuario@escola.example;senior";
			retorno = dao.autenticarUsuario(Crypt.encrypt(teste), inquilino);
			Assert.assertEquals(true, retorno);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

}
