package cn.belrilia.web.security.shiro;

import org.apache.shiro.authc.UsernamePasswordToken;

/**
 * Adds a login type and the extra credentials each type needs (captcha, unified social credit
 * code, SMS code, token) to Shiro's username/password token.
 */
public class ShiroUsernamePasswordToken extends UsernamePasswordToken {

	private static final long serialVersionUID = 1795833011374373298L;
	
	/**
	 * These are the login type codes. Each credential constructor below fixes one of them, and the
	 * no-arg constructor leaves LOGIN_USERPASSWORD.
	 */
	public static final int LOGIN_CAS = 0;
	public static final int LOGIN_USERPASSWORD = 1;
	public static final int LOGIN_USERPASSWORDCAPTCHA = 2;
	public static final int LOGIN_USERPASSWORDVCODE = 3;
	public static final int LOGIN_USERPASSWORDUNIFIEDSOCIALCC = 4;
	
	/**
	 * 登陆类型
	 */
	private int loginType = LOGIN_USERPASSWORD;
	/**
	 * 验证码
	 */
	private String captcha;
	
	/**
	 * 统一社会信用代码
	 */
	private String cid;
	
	/**
	 * 短信验证码
	 */
	private String vcode;
	
	/**
	 * Token令牌
	 */
	private String token;
	
	/**
	 * 用户id
	 */
	private Long userId;
	
	private Integer systemSource;

	public ShiroUsernamePasswordToken() {
        super();
    }

    /**
     * This sets no username or password. It is the only constructor that can start with LOGIN_CAS
     * or LOGIN_USERPASSWORDVCODE, which have no constructor of their own.
     */
    public ShiroUsernamePasswordToken(int loginType , Integer systemSource) {
        super();
        this.loginType = loginType;
        this.systemSource = systemSource;
    }

    /**
     * 登录方式为用户密码方式
     * @param username
     * @param password
     * @param rememberMe
     * @param host
     * @param systemSource
     */
    public ShiroUsernamePasswordToken(String username, char[] password ,boolean rememberMe, String host, Integer systemSource) {
        super(username, password, rememberMe, host);
        this.systemSource = systemSource;
        // This is set explicitly even though it matches the field default, so this constructor
        // always yields the plain password type.
        this.loginType = LOGIN_USERPASSWORD;
    }

    /**
     * 登录类型为用户密码带验证码登录
     * @param username
     * @param password
     * @param rememberMe
     * @param host
     * @param systemSource
     * @param captcha
     */
    public ShiroUsernamePasswordToken(String username, char[] password ,boolean rememberMe, String host, Integer systemSource, String captcha) {
        super(username, password, rememberMe, host);
        this.systemSource = systemSource;
        this.captcha = captcha;
        this.loginType = LOGIN_USERPASSWORDCAPTCHA;
    }
    /**
     * 登录类型为用户密码带验证码、统一社会信用代码登录
     * @param username
     * @param password
     * @param rememberMe
     * @param host
     * @param systemSource
     * @param captcha
     * @param cid
     */
    public ShiroUsernamePasswordToken(String username, char[] password ,boolean rememberMe, String host, Integer systemSource, String captcha,String cid) {
        // The captcha is kept as well, so this type carries both the captcha and the cid.
        super(username, password, rememberMe, host);
        this.systemSource = systemSource;
        this.captcha = captcha;
        this.cid = cid;
        this.loginType = LOGIN_USERPASSWORDUNIFIEDSOCIALCC;
    }
    /**
	 * @return the loginType
	 */
	public int getLoginType() {
		return loginType;
	}

	/**
	 * @param loginType the loginType to set
	 */
	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * @return the userId
	 */
	public Long getUserId() {
		return userId;
	}

	/**
	 * @param userId the userId to set
	 */
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	/**
	 * @return the captcha
	 */
	public String getCaptcha() {
		return captcha;
	}

    /**
     * There is no setter, so cid is only filled by the seven-argument constructor.
     */
    public String getCid(){ return cid; };

	/**
	 * @param captcha the captcha to set
	 */
	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	/**
	 * @return the vcode
	 */
	public String getVcode() {
		return vcode;
	}

	/**
	 * @param vcode the vcode to set
	 */
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
	
	/**
	 * @return the token
	 */
	public String getToken() {
		return token;
	}

	/**
	 * @param token the token to set
	 */
	public void setToken(String token) {
		this.token = token;
	}

	public Integer getSystemSource() {
		return systemSource;
	}

	public void setSystemSource(Integer systemSource) {
		this.systemSource = systemSource;
	}
}
