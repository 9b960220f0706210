/*
 * JPA entity for one user row, holding its codes, email, names, password, two timestamps and
 * versao behind plain getters and setters that check nothing. The database assigns id on insert,
 * so a new object reads 0 until then. UsuarioDAO copies every field between instances, and senha
 * holds the password in encrypted form.
 */
package senior.escolas.domain.dto;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQuery;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * Registers the named query Usuario.findAll, which returns every user row and can be run by name
 * through createNamedQuery.
 */
@Entity
@NamedQuery(name="Usuario.findAll", query="SELECT u FROM Usuario u")
public class Usuario implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY leaves key generation to the database column, so the value is known only after the
	 * insert is flushed.
	 */
	@Id 
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private int id;

	private int codigoInquilino;

	private int codigousuariosistema;

	/**
	 * TIMESTAMP keeps the time of day as well as the date.
	 */
	@Temporal( TemporalType.TIMESTAMP )
	private Date dataAlteracao;

	@Temporal( TemporalType.TIMESTAMP )
	private Date dataUltimoLogin;

	private String email;

	private int INQUILINO_codigo;

	private String nomecurto;

	private String nomelongo;

	private int provedorautenticacao;

	/**
	 * Holds the encrypted password: UsuarioDAO writes Crypt.encrypt output here and getSenha
	 * decrypts it.
	 */
	private String senha;

	private BigInteger versao;

	/**
	 * No-argument constructor that JPA needs to instantiate the entity when it loads rows.
	 */
	public Usuario() {
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCodigoInquilino() {
		return this.codigoInquilino;
	}

	public void setCodigoInquilino(int codigoInquilino) {
		this.codigoInquilino = codigoInquilino;
	}

	public int getCodigousuariosistema() {
		return this.codigousuariosistema;
	}

	public void setCodigousuariosistema(int codigousuariosistema) {
		this.codigousuariosistema = codigousuariosistema;
	}

	public Date getDataAlteracao() {
		return this.dataAlteracao;
	}

	public void setDataAlteracao(Date dataAlteracao) {
		this.dataAlteracao = dataAlteracao;
	}

	public Date getDataUltimoLogin() {
		return this.dataUltimoLogin;
	}

	public void setDataUltimoLogin(Date dataUltimoLogin) {
		this.dataUltimoLogin = dataUltimoLogin;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public int getINQUILINO_codigo() {
		return this.INQUILINO_codigo;
	}

	public void setINQUILINO_codigo(int INQUILINO_codigo) {
		this.INQUILINO_codigo = INQUILINO_codigo;
	}

	public String getNomecurto() {
		return this.nomecurto;
	}

	public void setNomecurto(String nomecurto) {
		this.nomecurto = nomecurto;
	}

	public String getNomelongo() {
		return this.nomelongo;
	}

	public void setNomelongo(String nomelongo) {
		this.nomelongo = nomelongo;
	}

	public int getProvedorautenticacao() {
		return this.provedorautenticacao;
	}

	public void setProvedorautenticacao(int provedorautenticacao) {
		this.provedorautenticacao = provedorautenticacao;
	}

	public String getSenha() {
		return this.senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}

	public BigInteger getVersao() {
		return this.versao;
	}

	public void setVersao(BigInteger versao) {
		this.versao = versao;
	}
}
