/*
 * Serves the login area: it chooses login pages from the session's area, a "loginFrom" cookie and
 * config flags, and it turns form-login failures recorded on the request into messages.
 * Token-signed CAS links, third-party links and AES-encrypted single-login links all log users in
 * by building a ShiroUsernamePasswordToken with no password and calling Subject.login. It also
 * serves captcha images and runs a two-step flow: sendVcode checks the captcha and stores an SMS
 * code in Redis, then resetBusinessState checks that code, resets the password and sets the
 * company back to normal business state. Users, companies, staff, roles and SMS come from Dubbo
 * services.
 */
package cn.belrilia.web.controller;

import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;
import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.cas.CasCore;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.util.CommonUtil;
import cn.belrilia.common.util.CookieUtil;
import cn.belrilia.common.util.Digests;
import cn.belrilia.common.util.Encodes;
import cn.belrilia.common.util.MD5Utils;
import cn.belrilia.common.util.NoSpecalCrypUtil;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.framework.encrypt.MD5;
import cn.belrilia.framework.encrypt.annotation.ApiEncrypt;
import cn.belrilia.framework.limit.annotaion.RequestLimit;
import cn.belrilia.modules.common.enums.BigLogBusinessModuleEnum;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.enums.CompanyBusinessState;
import cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.CompanyLoginModel;
import cn.belrilia.modules.datacentre.model.bigdata.BigLog;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideBySuperviseService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import cn.belrilia.modules.health.entity.base.company.CompanySoft;
import cn.belrilia.modules.health.entity.base.staff.StaffBasicInfo;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.sys.SecUserRole;
import cn.belrilia.modules.health.entity.sys.SysThirdUser;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.entity.sys.SysUserLogin;
import cn.belrilia.modules.health.entity.sys.vo.ResetPasswordVo;
import cn.belrilia.modules.health.entity.sys.vo.SysThirdUserVO;
import cn.belrilia.modules.health.enums.staff.StaffAddFromEnum;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysThirdUserService;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.modules.health.supervise.entity.companyChange.ResetBusinessLog;
import cn.belrilia.modules.health.supervise.service.company.IDcCompanyService;
import cn.belrilia.modules.health.supervise.service.companyChange.ICompanyBusinessRenewService;
import cn.belrilia.modules.health.thirdOrganization.util.StringUtil;
import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import cn.belrilia.util.common.JsonUtils;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.security.shiro.ShiroUsernamePasswordToken;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.LoginUtil;
import cn.belrilia.web.util.RSAUtils;
import cn.belrilia.web.util.UserUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.code.kaptcha.Producer;
import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;

import jakarta.servlet.ServletOutputStream;
import jakarta.servlet.http.Cookie;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.rpc.RpcContext;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.web.util.WebUtils;
import org.redisson.api.RLock;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The logger, adminPath, isActualize, isZjProj, session and redissonClient used below are not
 * declared in this class, so they come from ControllerSupport.
 */
@Controller
@RequestMapping("/login")
public class LoginController extends ControllerSupport{

    @DubboReference
    ICompanySoftService companySoftService;
    @DubboReference
    ISysUserLoginService userLoginService;
    @DubboReference
    ISysThirdUserService sysThirdUserService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideBySuperviseService companyProvideBySuperviseService;
    @DubboReference ISysUserService userService;
    @DubboReference  ICompanyService companyService;

    /**
     * Generates the captcha text and image served by getLoginCaptcha.
     */
    @Autowired
    Producer captchaProducer = null;
    @DubboReference
    IParamService paramService;
    @DubboReference(version = "1.0.0")
    ISMSProviderService smsProviderService;

    /**
     * Dubbo timeouts are in milliseconds, so 500000 allows a single SMS call up to 500 seconds.
     */
    @DubboReference(timeout=500000)
    ISMSProvideMasService smsProvideMasService;

    /**  短信验证码缓存名称  */
    private static final String VCODECACHENAME = "vcodeCache";
    /**
     * Prefix of the per-mobile rate key; its value is a map holding the code and the send time in
     * milliseconds, and sendVcode reads it to allow one SMS per minute.
     */
    private static final String VCODECACHENAMERATE = "vcodeCacheRate";
    @DubboReference
    IStaffInfoService staffInfoService;
    @DubboReference(version = "1.0.0")
    ICompanyProvideByHSEService companyProvideByHSEService;
    @DubboReference
    ISecUserRoleService secUserRoleService;

    /**
     * 5000000 ms is a 5000-second timeout for the business-state change made in
     * resetBusinessState.
     */
    @DubboReference(timeout = 5000000)
    IDcCompanyService dcCompanyService;


    @Value(value = "${platform.login.url}")
    protected String platformLoginUrl;
    @Value(value = "${superviseLoginUrl}")
    protected String superviseLoginUrl;

    /**
     * Lifetime in hours of the "loginFrom" cookie; setLoginFrom multiplies by 3600, so 2 gives a
     * 7200-second cookie.
     */
    @Value(value = "${platform.login.hour}")
    protected Integer platformLoginHour;

    /**
     * These three values are used only by testLogin, which signs and builds the redirect URL.
     */
    @Value("${bx.singleLogin.appId}")
    private String bxAppId;
    @Value("${bx.singleLogin.appSecret}")
    private String bxAppSecret;
    @Value("${bx.singleLogin.url}")
    private String bxLoginUrl;

    private static final Object PRESENT = new Object();
    /**
     * Takes two %s values, the username first and then the code; the five-minute validity stated
     * in the text matches the 5 * 60 expiry of the VCODECACHENAME key.
     */
    private static final String vcode_template = "您所在企业的“浙里卫企—用人单位端”账号： %s ，正在进行恢复营业状态的操作，验证码是：%s，有效期5分钟，请勿将验证码泄漏给他人";


    /**
     * check = false lets the application start even when no provider of this service is available
     * yet.
     */
    @DubboReference(check = false)
    private ICompanyBusinessRenewService businessRenewService;
    @Autowired
    private RedisClient redisClient;
    /**
     * Key that singleLogin uses to decrypt its userMsg parameter.
     */
    @Value("${health_online_training_aes_key}")
    private String aesKey;

    @ResponseBody
    @RequestMapping(value = "isLoginOut",method = RequestMethod.POST)
    public Boolean isLoginOut(){
        // True means "not logged in": there is no subject, or the subject is not authenticated.
        return SecurityUtils.getSubject()==null?true:!SecurityUtils.getSubject().isAuthenticated();
    }

    @RequestMapping(method = RequestMethod.GET)
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("登录页：：{}", adminPath);
        // Logs out any current session before the page is chosen.
        clearSession();
        ShiroPrincipal principal = UserUtils.getPrincipal();
        // Area ids that start with "11" get a separate login template that is given the supervise
        // login URL and the remembered username.
        if (principal!=null&&principal.getAreaId()!=null){
            String areaId = principal.getAreaId().toString();
            if (areaId.startsWith("11")){
                clearSession();

                model.addAttribute("superviseLoginUrl", superviseLoginUrl);
                String usernameCookie = CookieUtil.getCookie(request, response, "account_cookie_username", false);
                model.addAttribute("cookie_username", usernameCookie);
                return "login/bj/login";
            }
        }
        // caslogin sets "loginFrom" to "plat", so users who arrived from the platform are sent
        // back to the platform login page until the cookie expires.
        String loginForm = getCookie(request, "loginFrom");
        if ("plat".equals(loginForm)){
            return "redirect:"+platformLoginUrl;
        }

        // Reads the remembered username from the account_cookie_username cookie so the form can
        // prefill it.
        String usernameCookie = CookieUtil.getCookie(request, response, "account_cookie_username", false);
        model.addAttribute("cookie_username", usernameCookie);
        return getLoginPage();
    }


    /**
     * 根据统一社会信用代码获取用户信息
     * @param unifiedSocialCc
     */
    @GetMapping("/CompanyNameList")
    @ResponseBody
    public ResponseData<List<CompanyLoginModel>> CompanyNameList(String unifiedSocialCc){

        // A null or empty code returns a ResponseData with no result and skips the remote call.
        if (StringUtil.isEmpty(unifiedSocialCc)){
            return new ResponseData<>();
        }

        List<CompanyLoginModel> list = companyProvideBySuperviseService.getLoginModelByUnifiedSocialCc(unifiedSocialCc);
        ResponseData<List<CompanyLoginModel>> data = new ResponseData<>();
        data.setResult(list);
        return data;
    }



    /**
     * Logs out only an authenticated subject; an anonymous subject is left as it is.
     */
    private void clearSession(){
        Subject subject = UserUtils.getSubject();
        if (subject.isAuthenticated()){
            subject.logout();
        }
    }
    /**
     * Same as the root login page but without the area and cookie routing.
     */
    @RequestMapping(value = "belrilia",method = RequestMethod.GET)
    public String page_loginIndex2(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("登录页：：{}", adminPath);
        clearSession();
        String usernameCookie = CookieUtil.getCookie(request, response, "account_cookie_username", false);
        model.addAttribute("cookie_username", usernameCookie);
        return getLoginPage();
    }

    /**
     * 跳到修改手机号页面
     * @param request
     * @param response
     * @param model
     * @return
     */
    @GetMapping("/toChangeBind")
    public String toChangeBind(HttpServletRequest request, HttpServletResponse response, Model model){
        // Unauthenticated callers are redirected to the login page instead of being shown the
        // phone-binding view.
        Subject subject = UserUtils.getSubject();
        if (!subject.isAuthenticated()){
            return "redirect:/login";
        }
        return "views/businessComponents/aboutBindPhone/changeBindPhone/innerHtml";
    }

    /**
     * 跳到换绑手机号页面
     * @param request
     * @param response
     * @param model
     * @return
     */
    @GetMapping("/toApplyRebind")
    public String toApplyRebind(HttpServletRequest request, HttpServletResponse response, Model model){
        // Same guard as toChangeBind; only the returned view differs.
        Subject subject = UserUtils.getSubject();
        if (!subject.isAuthenticated()){
            return "redirect:/login";
        }
        return "views/businessComponents/aboutBindPhone/applyRebindPhone/innerHtml";
    }

    /**
     * When isActualize is "true", the template is picked from the actualizeCompanyName config, and
     * an unknown name yields the 404 template. Otherwise the request is forwarded to
     * /login/supervise, which is superviseLogin below.
     */
    private String getLoginPage(){
        if("true".equals(isActualize)) {
            String companyName = AppConfigHolder.getConfig("actualizeCompanyName");
            if("huaDong".equals(companyName))
                return "/login/loginHuad";
            else if("changXing".equals(companyName))
                return "/login/loginA";
            else return "commons/404";
        } else {
            return "forward:/login/supervise";
        }
    }

    @RequestMapping(value = "supervise",method = RequestMethod.GET)
    public String superviseLogin(HttpServletRequest request, HttpServletResponse response, Model model) {
        // Same "11" area routing as page_loginIndex, applied here because getLoginPage forwards to
        // this handler.
        ShiroPrincipal principal = UserUtils.getPrincipal();
        if (principal!=null&&principal.getAreaId()!=null){
            String areaId = principal.getAreaId().toString();
            if (areaId.startsWith("11")){
                clearSession();

                model.addAttribute("superviseLoginUrl", superviseLoginUrl);
                String usernameCookie = CookieUtil.getCookie(request, response, "account_cookie_username", false);
                model.addAttribute("cookie_username", usernameCookie);
                return "login/bj/login";
            }
        }
        // Logs out again for the normal path, so the supervise page always starts without a
        // logged-in user.
        clearSession();
        logger.info("企业端登录页");
        model.addAttribute("superviseLoginUrl", superviseLoginUrl);

        // isZjProj "true" selects the general index view; any other value uses the supervise
        // template.
        if("true".equals(isZjProj)) {
            return "/views/login/general/index";
        } else return "/login/supervise";
    }

    // 嘉善特殊化
    @RequestMapping(value = "superviseJs",method = RequestMethod.GET)
    public String jsSuperviseLogin(HttpServletRequest request, HttpServletResponse response, Model model) {
        // Always logs out and returns the Jiashan template without area checks.
        clearSession();
        logger.info("嘉善监管企业端登录页：：{}", adminPath);
        model.addAttribute("superviseLoginUrl", superviseLoginUrl);
        return "/login/loginJiashan";
    }

    /**
     * Handles POST /login after Shiro's form filter has tried the login. A user who is already
     * logged in gets success with adminPath as the result. Otherwise the response reports failure
     * with a message built from the failure that the filter stored in the "shiroLoginFailure"
     * request attribute.
     */
    @ResponseBody
    @RequestMapping(method = RequestMethod.POST)
    public ResponseData<String> ajax_login(HttpServletRequest request, HttpServletResponse response) {
        ResponseData<String> r = new ResponseData<String>();
        ShiroPrincipal principal = UserUtils.getPrincipal();
        if (principal != null) {
            r.setState(ResponseStateEnum.success);
            r.setResult(adminPath);
            return r;
        }
        String username = WebUtils.getCleanParam(request, "username");
        boolean rememberMe = WebUtils.isTrue(request, "rememberMe");
        String exception = (String) request.getAttribute("shiroLoginFailure");
        String message = (String) request.getAttribute("message");
        // Two exception class names get fixed messages. Any other failure uses the "message"
        // attribute, or a generic wrong-credentials text when that attribute is blank or the
        // literal "null".
        if (exception.equals("org.apache.shiro.authc.ExcessiveAttemptsException")) {
            message = "禁止登录，登录超过设定次数!";
        } else if (exception.equals("org.apache.shiro.authc.LockedAccountException")) {
            message = "您输入的信息已连续错误5次，账号已被锁定，请等待30分钟再尝试登录，如有疑问可联系客服：0571-12345678/12345679。";
        } else {
            if (StringUtils.isBlank(message) || StringUtils.equals(message, "null")) {
                message = "用户或密码错误, 请重试.";
            }
        }
        r.setState(ResponseStateEnum.fail);
        r.setContent(message);
        return r;
    }
    /**
     * CAS登录
     */
    @RequestMapping(value = "cas",method = RequestMethod.GET)
    public String caslogin(String username,String sign,String token,String time, HttpServletRequest request,
                           HttpServletResponse response, ModelMap model) {
        logger.info("[职业卫生]-CAS-平台CAS-username={}, token={}",username,token);
        Map<String,String> params =new HashMap<>();
        // Copies every request parameter into a flat map so the signature check sees the same
        // values the caller signed.
        Map requestParams = request.getParameterMap();
        for (Iterator iter = requestParams.keySet().iterator(); iter.hasNext();) {
            String name = (String) iter.next();
            String[] values = (String[]) requestParams.get(name);
            String valueStr = "";
            // Joins repeated values with commas and no trailing comma; for example, values
            // ["a","b","c"] become "a,b,c", and a single value stays unchanged.
            for (int i = 0; i < values.length; i++) {
                valueStr = (i == values.length - 1) ? valueStr + values[i]
                        : valueStr + values[i] + ",";
            }
            params.put(name, valueStr);
            logger.info(name + "="+valueStr);
        }
        // An unknown token ends the request with the 403 view and a "cas-message" entry in the
        // model.
        SysUserLogin userLogin = userLoginService.getByToken(token);
        if (userLogin == null) {
            model.put("cas-message","token异常");
            logger.info("[token异常]:" + token);
            return "commons/403";
        }
        Long cid = userLogin.getCid();
        CompanySoft csoft = companySoftService.getByCId(cid);
        if (csoft == null) {
            logger.info("[无企业软件!]:"+cid);
            model.put("cas-message","无企业软件!");
            return "commons/403";
        }
        String platformCid = csoft.getPlatformCid();
        logger.info("[验证参数：]:"+params);
        // The signature check runs only after the token and company lookups succeed, because it
        // needs the cid taken from the token record.
        Boolean success = CasCore.verifySign(params, String.valueOf(cid));
        if (success) {
            SysUser user = UserUtils.getSysUserById(userLogin.getUserId());
            Subject subject = SecurityUtils.getSubject();
            ShiroUsernamePasswordToken uptoken = null;
            // The token gets login type 0 and the ZLWQ_COMPANY system code, and the username and
            // id come from the SysUser; no password is set.
            uptoken = new ShiroUsernamePasswordToken(0,UserSystemWideEnum.ZLWQ_COMPANY.getCode());
            uptoken.setUsername(user.getUsername());
            uptoken.setUserId(user.getId());
            try {
                subject.login(uptoken);
                // Marks the browser as platform-originated, which makes page_loginIndex redirect
                // to platformLoginUrl while the cookie lives.
                setLoginFrom("plat",response);
                return "redirect:/home";
            }
            catch (Exception re) {
                logger.error("[CAS登录异常]:" + cid, re);
                return "commons/403";
            }
        }
        logger.info("[签名验证失败!]:"+cid);
        return "commons/403";
    }

    /**
     * Cookie max-age is in seconds, so the configured hours are multiplied by 60 * 60.
     */
    private void setLoginFrom(String loginFrom, HttpServletResponse response){
        Cookie hit = new Cookie("loginFrom", loginFrom);
        hit.setMaxAge(platformLoginHour * 60 * 60);
        response.addCookie(hit);
    }

    /**
     * Returns the value of the first cookie with this name, or null when the request has no
     * cookies, the name is null or empty, or nothing matches.
     */
    private String getCookie(HttpServletRequest request,String cookieName){
        Cookie[] cookies = request.getCookies();
        if(cookies == null || cookieName == null || cookieName.equals("")){
            return null;
        }
        for (Cookie c : cookies) {
            if(c.getName().equals(cookieName)){
                return c.getValue();
            }
        }
        return null;
    }


    /**
     * Third登录
     */
    @RequestMapping(value = "third", method = RequestMethod.GET)
    public String thirdLogin(SysThirdUserVO thirdUserVO, HttpServletRequest request, HttpServletResponse response, ModelMap model) {
        logger.info("[职业卫生]-thirdLogin-平台:"+thirdUserVO.toString());
        if (StringUtils.isEmpty(thirdUserVO.getUsername())) {
            model.put("thirdLoginMessage", "缺少用户名");
            logger.info("[缺少用户名异常]");
            return "commons/401";
        }
        if (StringUtils.isEmpty(thirdUserVO.getCompanyName())) {
            model.put("thirdLoginMessage", "缺少企业名称");
            logger.info("[缺少企业名称异常]");
            return "commons/401";
        }
        if (StringUtils.isEmpty(thirdUserVO.getWorkNo())) {
            model.put("thirdLoginMessage", "缺少工号");
            logger.info("[缺少工号异常]");
            return "commons/401";
        }
        Company company = companyService.getByName(thirdUserVO.getCompanyName(),isActualize);
        if (company == null || company.getId() == null) {
            model.put("thirdLoginMessage", "企业名称不存在");
            logger.info("[企业名称异常]:"+thirdUserVO.getCompanyName());
            return "commons/401";
        }
        Long cid = company.getId();
        SysThirdUser thirdUser = sysThirdUserService.getByUsername(cid,thirdUserVO.getUsername());
        // Creates the third-party mapping only when none exists for this company and username, so
        // later visits reuse the same SysUser.
        if (thirdUser == null) {
            thirdUser = sysThirdUserService.addThirdUser(cid,thirdUserVO);
        }
        SysUser user = UserUtils.getSysUserById(thirdUser.getSysUserId());
        Subject subject = SecurityUtils.getSubject();
        ShiroUsernamePasswordToken uptoken = null;
        uptoken = new ShiroUsernamePasswordToken(ShiroUsernamePasswordToken.LOGIN_CAS,UserSystemWideEnum.ZLWQ_COMPANY.getCode());
        uptoken.setUsername(user.getUsername());
        uptoken.setUserId(thirdUser.getSysUserId());
        try {
            subject.login(uptoken);
            return "redirect:/home";
        }catch (Exception re){
            re.printStackTrace();
            model.put("thirdLoginMessage", re.getMessage());
            return "commons/401";
        }
    }

    @RequestMapping(value = "captcha", method = RequestMethod.GET)
    public void getLoginCaptcha(HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Touching the session here makes sure one exists before LoginUtil stores the captcha
        // text.
        logger.info("登录时请求获取图形验证码,sessionId：{}", SecurityUtils.getSubject().getSession().getId());
        // An expired date plus the no-cache headers below stop browsers and proxies from reusing
        // an old image, so each request shows the text just stored.
        response.setDateHeader("Expires", 0);
        // Set standard HTTP/1.1 no-cache headers.
        response.setHeader("Cache-Control", "no-store, no-cache, must-revalidate");
        // Set IE extended HTTP/1.1 no-cache headers (use addHeader).
        response.addHeader("Cache-Control", "post-check=0, pre-check=0");
        // Set standard HTTP/1.0 no-cache header.
        response.setHeader("Pragma", "no-cache");
        // return a jpeg
        response.setContentType("image/jpeg");

        // create the text for the image
        String capText = captchaProducer.createText();
        // The text is stored before the image is written; sendVcode later compares the user's
        // entry with it through LoginUtil.validate.
        LoginUtil.setLoginCaptcha(capText);

        // create the image with the text
        BufferedImage bi = captchaProducer.createImage(capText);

        ServletOutputStream out = response.getOutputStream();
        // write the data out
        ImageIO.write(bi, "jpg", out);
        out.flush();
    }

    /**
     * 验证用户名和手机号是否匹配
     */
    private Boolean isBindedMobile(String username, String mobile) {
        SysUser user = UserUtils.getByLoginName(username);
        if(user != null && StringUtils.isNotEmpty(mobile) && mobile.trim().equals(user.getMobile())) {
            return true;
        } else {
            return false;
        }
    }

    @RequestMapping(value = "findBackPasswordByMobile", method = RequestMethod.GET)
    public String findBackPasswordByMobile(HttpServletRequest request, Model model) {
        return "/login/findBackPasswordByMobile";
    }

    /**
     * 企业端单点登录
     * @param userMsg
     * @param model
     * @param request
     * @return
     */
    @RequestMapping("/singleLogin")
    @BigLog(userRole = UserRoleEnum.GOVERNMENT_STAFF_TYPE, actionType = ActionTypeEnum.LOGIN_TYPE, businessModule = BigLogBusinessModuleEnum.module2)
    public String singleLogin(String userMsg, Model model, HttpServletRequest request,HttpServletResponse httpServletResponse) {
        String decrypt = null;
        try {
            // Both a decrypt exception and an empty result give the same "parameter error" view.
            decrypt = NoSpecalCrypUtil.decrypt(userMsg, aesKey);
        } catch (Exception e) {
            model.addAttribute("msg", "参数错误");
            return "single_login";
        }
        if (decrypt == null || decrypt.isEmpty()){
            model.addAttribute("msg", "参数错误");
            return "single_login";
        }
        JSONObject jsonObject = JSON.parseObject(decrypt);
        String username = jsonObject.getString("username");
        String loginTime = jsonObject.getString("loginTime");
        String companyCode = jsonObject.getString("companyCode");
        String jumpUrl = jsonObject.getString("jumpUrl");
        Long cid = jsonObject.getLong("cid");
        String loginUserType = jsonObject.getString("loginUserType");
        String superviseFullName = jsonObject.getString("superviseFullName");
        String superviseUserName = jsonObject.getString("superviseUserName");
        String superviseUserTel = jsonObject.getString("superviseUserTel");
        Long superviseLoginUserId = jsonObject.getLong("superviseLoginUserId");
        Byte superviseLevel = jsonObject.getByte("superviseLevel");
        String isDyProj = jsonObject.getString("isDyProj");
        Boolean isYcPro = jsonObject.getBoolean("isYcPro");

        // cid is required because it scopes both the user lookup and the company record used for
        // routing.
        if (cid == null){
            model.addAttribute("msg", "参数不能为空");
            return "single_login";
        }
        try {
            SysUser user = null;
            // The lock name includes the username, so concurrent single logins for the same name
            // wait for each other across instances that share the Redis server. tryLock waits up
            // to one minute.
            RLock lock = redissonClient.getLock("singleLogin:" + username + ":lock");
            if (lock.tryLock(1, TimeUnit.MINUTES)){
                try {
                    // 查找该企业下的用户，不存在时创建
                    if (username != null){
                        user = userService.getUserByuserameAndCid(username, cid);
                    }
                    if (user == null){
                        user = createUser(username, cid);
                    }
                }finally {
                    lock.unlock();
                }
            }
            // isYcPro true selects the COMPANY_YC system code; false or absent uses ZLWQ_COMPANY.
            Integer systemSource = Boolean.TRUE.equals(isYcPro) ? UserSystemWideEnum.COMPANY_YC.getCode() : UserSystemWideEnum.ZLWQ_COMPANY.getCode();

            ShiroUsernamePasswordToken shiroUsernamePasswordToken = new ShiroUsernamePasswordToken(ShiroUsernamePasswordToken.LOGIN_CAS, systemSource);
            shiroUsernamePasswordToken.setUsername(username);
            shiroUsernamePasswordToken.setUserId(user.getId());
            SecurityUtils.getSubject().login(shiroUsernamePasswordToken);
            //cookie
            CookieUtil.setCookie(httpServletResponse, "uid", user.getId().toString(), 60 * 60 * 24 * 365);
            CompanyBaseInfoModel cbm = companyProvideByHSEService.getCompanyById(cid);
            Boolean victimsIdentify = false;
            // victimsIdentify mode 0 derives the flag from pickupCount: null or 3 and above gives
            // true, so 2 gives false and 3 gives true. Mode 1 forces false, mode 2 forces true,
            // and any other value leaves the default false.
            switch (cbm.getVictimsIdentify()){
                case 0: victimsIdentify = Objects.isNull(cbm.getPickupCount()) || cbm.getPickupCount() >= 3; break;
                case 1: victimsIdentify = false; break;
                case 2: victimsIdentify = true; break;
            }
            // Copies the supervisor and company details into the HTTP session for the pages
            // reached after the redirect.
            session.setAttribute("victimsIdentify",victimsIdentify);
            session.setAttribute("victimsNum", cbm.getPickupCount());
            session.setAttribute("loginUserType",loginUserType);
            session.setAttribute("superviseFullName",superviseFullName);
            session.setAttribute("superviseUserTel", ObjectUtil.isNull(superviseUserTel) ? "" : superviseUserTel);
            session.setAttribute("superviseLoginUserId",superviseLoginUserId);
            session.setAttribute("superviseLevel",superviseLevel);
            session.setAttribute("isDec",cbm.getIsDec());
            session.setAttribute("companyType",cbm.getCompanyType());
            session.setAttribute("superviseUserName",superviseUserName);
            session.setAttribute("isDyProj",isDyProj);
            session.setAttribute("isYcPro",isYcPro);
            // jumpUrl is followed only when the company is declared (isDec) or its data source is
            // NEW_COMPANY_GUIDE; otherwise the user lands on /company/index.
            if (StringUtils.isNotBlank(jumpUrl)) {
                if (!cbm.getIsDec() && (cbm.getDataSource() == null || !CompanyDataSourceEnum.NEW_COMPANY_GUIDE.getValue().equals(cbm.getDataSource()))){
                    return "redirect:/company/index";
                }else{
                    return "redirect:/"+jumpUrl;
                }
            }
            // Without a jumpUrl: YC users go to the self-judge list. An undeclared company outside
            // area 330783000000 goes to indexhomev2, and everything else goes to /company/index.
            return Boolean.TRUE.equals(isYcPro) ? "redirect:/microcom/base/classificationSelfAssessment/selfJudge/listPage" :
                    Boolean.FALSE.equals(cbm.getIsDec()) && cbm.getAreaId() != 330783000000L ?
                            "redirect:/indexhomev2" : "redirect:/company/index";
        }catch (Exception e){
            logger.error("企业端单点登录异常：",e);
            return "single_login";
        }
    }
    /**
     * Creates a staff record, a login user and two role links for a username that has no account
     * in the company. The lookup is repeated inside the synchronized method, so a second caller in
     * this process that waited on the monitor returns the user the first one created.
     */
    private synchronized SysUser createUser(String username, Long cid){
        SysUser sysUser = userService.getUserByuserameAndCid(username, cid);
        if (sysUser != null){
            return sysUser;
        }
        StaffInfo staffForm=new StaffInfo();
        staffForm.setCid(cid);
        staffForm.setIsThirdParty(Global.FALSE);
        staffForm.setIsValid(Global.TRUE);
        staffForm.setCreateDate(new Date());
        staffForm.setUpdateDate(new Date());
        staffForm.setCreateBy(0l);
        staffForm.setUpdateBy(0l);
        // The enum value is narrowed to its byte value and then widened to an Integer for the
        // addFrom field.
        staffForm.setAddFrom(Integer.valueOf(StaffAddFromEnum.supervise_manager_or_single_add1.getValue().byteValue()));

        StaffBasicInfo bas =new StaffBasicInfo();
        bas.setCid(cid);
        bas.setRealName(username);
        bas.setCid(cid);
        bas.setIsValid(Global.TRUE);
        bas.setCreateDate(new Date());
        bas.setUpdateDate(new Date());
        bas.setCreateBy(0l);
        bas.setUpdateBy(0l);

        staffForm.setStaffBasicInfo(bas);
        //添加个人信息
        staffForm=staffInfoService.addStaffInfoSubmit(staffForm);
        SysUser user=new SysUser();
        user.setStaffId(staffForm.getId());
        user.setCid(cid);
        user.setUsername(username);
        user.setFullname(username);
        user.setIsManger(false);
        user.setIsForbidden(Global.FALSE);
        user.setUsername(username);
        user.setCreateBy(0l);
        user.setCreateDate(new Date());
        user.setUpdateDate(new Date());
        user.setUpdateBy(0l);
        // The password is random: 8 salt bytes hex-encode to 16 characters, are MD5-encoded, and
        // are then salted and hashed by entryptPassword. The plain value is discarded here.
        entryptPassword(user, MD5.MD5Encode(Encodes.hexEncode(Digests.generateSalt(8))));
        // The returned user replaces the local one so that getId below carries the id assigned on
        // insert.
        user = (SysUser) userService.add(user);

        SecUserRole userRole=new SecUserRole();
        userRole.setIsValid(Global.TRUE);
        // The user gets role 33000000000001 through add for this company, and role 3002 through
        // addSysUserRoleV3.
        userRole.setSecRoleId(33000000000001l);
        userRole.setSysUserId(user.getId());
        userRole.setCreateBy(0l);
        userRole.setCreateDate(new Date());
        userRole.setUpdateDate(new Date());
        userRole.setUpdateBy(0l);
        secUserRoleService.add(userRole,null,cid);

        secUserRoleService.addSysUserRoleV3(user.getId(),3002l);

        return user;
    }

    /**
     * Unescapes HTML entities in the password, draws a new salt of UserUtils.SALT_SIZE bytes, and
     * runs SHA-1 for UserUtils.HASH_INTERATIONS rounds. The salt and hash are stored hex-encoded
     * on the same user object, which is also returned.
     */
    public SysUser entryptPassword(SysUser user, String plainPassword) {
        String plain = Encodes.unescapeHtml(plainPassword);
        byte[] salt = Digests.generateSalt(UserUtils.SALT_SIZE);
        user.setSalt(Encodes.hexEncode(salt));
        byte[] hashPassword = Digests.sha1(plain.getBytes(), salt, UserUtils.HASH_INTERATIONS);
        user.setPassword(Encodes.hexEncode(hashPassword));
        return user;
    }

    @RequestMapping("/getPublicKeyStr")
    @ResponseBody
    public String getPublicKeyStr() {
        // The key string is JSON-encoded, so the client receives it as a quoted JSON string.
        return JsonUtils.toJsonString(RSAUtils.getPublicKeyStr());
    }


    /**
     * 标环登陆
     */
    @GetMapping("/bx/login")
    public String testLogin(String userName){
        // 签名不含用户名：只为登录用户本人生成登录链接
        if (!Objects.equals(userName, UserUtils.getCurrentUser().getUsername())) {
            // Any other name aborts the request with an exception.
            throw new RuntimeException("非法请求");
        }
        // Milliseconds since the epoch, included in both the signature and the query string so the
        // receiver can recompute the signature.
        long requestTime=System.currentTimeMillis();
        // The signature is the MD5 of "appId=…&appSecret=…&requestTime=…" in that order. The
        // secret is part of the signed text but never appears in the URL.
        String sign = MD5Utils.getMD5String("appId="+bxAppId+"&appSecret="+bxAppSecret+"&requestTime="+requestTime);
        // The username is URL-encoded as UTF-8 so non-ASCII names survive in the query string;
        // userType is always 4.
        String finalUrl = bxLoginUrl + "?appId="+bxAppId+"&requestTime="+requestTime+"&userName="+URLEncoder.encode(userName, StandardCharsets.UTF_8)+"&userType="+4+"&sign="+sign;
        logger.info("标环登录接口为:{}",finalUrl);
        return "redirect:" + finalUrl;
    }

    /**
     * 根据图形验证码效验，发送短信验证码
     */
    @RequestLimit
    @ResponseBody
    @RequestMapping(value = "sendVcodeByPicCode", method = RequestMethod.POST)
    @ApiEncrypt(request = true)
    public ResponseData<String> sendVcode(HttpServletRequest request, @RequestBody ResetPasswordVo vo){
        SysUser user = UserUtils.getByLoginName(vo.getUsername());
        if (user == null) {
            return ResponseData.fail("用户名或密码错误");
        }
        if (StringUtils.isBlank(vo.getMobile())) {
            return ResponseData.fail("手机号码不能为空");
        }
        if (!CommonUtil.checkMobile(vo.getMobile())) {
            return ResponseData.fail("手机号码格式不正确");
        }
        if (!LoginUtil.validate(request, vo.getPicCode())) {
            return ResponseData.fail("图片验证码错误, 请重试.");
        }

        CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(user.getCid());
        if (company == null) {
            return ResponseData.fail("用户名或密码错误");
        }

        if (Objects.equals(CompanyBusinessState.NORMAL.getCode().byteValue(), company.getBusinessState())){
            return ResponseData.fail("账号:"+vo.getUsername()+"营业状态无需变更。");
        }
        if (Objects.equals((byte) 0, company.getIrsBusinessState())) {
            return ResponseData.fail("该企业在工商数据中已注销，无法恢复正常营业");
        }
        //判断是否超越多频繁
        Map<String,Object> data = (Map<String, Object>) redisClient.get(VCODECACHENAMERATE + vo.getMobile());
        // For example, with a stored timestamp of 1,000,000 and a retry at 1,040,000, the
        // difference 40,000 is below 60,000 and the request is refused. Once the rate key has
        // expired, data is null and sending proceeds.
        if(data!=null) {
            long timestamp = Long.parseLong(data.get("timestamp").toString());
            long currentTimestamp = System.currentTimeMillis();
            if (currentTimestamp - timestamp < 60 * 1000) {
                //频繁操作，不能两次
                return ResponseData.fail("频繁操作：短信验证码一分钟只能发一次");
            }
        }
        // Six random digits, inserted with the username into vcode_template.
        String vcode = RandomGenerator.getRandomNum(6);
        smsProvideMasService.sendSms(vo.getMobile(), String.format(vcode_template, user.getUsername(),vcode));
        logger.info("职业健康==》发送手机验证码  手机："+vo.getMobile());
        Map<String,Object> sendData = new HashMap<>();
        sendData.put("vcode",vcode);
        sendData.put("timestamp",System.currentTimeMillis());
        // The expiries of 60 and 5 * 60 match the one-per-minute rule and the five-minute validity
        // stated in the SMS text. The code key is the one resetBusinessState reads.
        redisClient.set(VCODECACHENAMERATE + vo.getMobile(),sendData,60);
        redisClient.set(VCODECACHENAME + vo.getMobile(), vcode, 5 * 60);
        return ResponseData.success("验证码已发送，请注意查收");
    }


    @RequestLimit
    @ResponseBody
    @RequestMapping(value = "resetBusinessState", method = RequestMethod.POST)
    public ResponseData<String> resetBusinessState(@RequestBody ResetPasswordVo vo) {
        SysUser user = UserUtils.getByLoginName(vo.getUsername());
        if (user == null) {
            return ResponseData.fail("用户名或密码错误");
        }

        CompanySuperviseModel company = companyProvideBySuperviseService.getCompanyInfoById(user.getCid());
        if (company == null) {
            return ResponseData.fail("用户名或密码错误");
        }
        // A company without a main leader phone is refused here, before the mobile check that
        // compares against it.
        if (company.getMainLeaderTel() == null) {
            return ResponseData.fail("账号:"+vo.getUsername()+"企业主要负责人联系方式为空");
        }


        if (Objects.equals(CompanyBusinessState.NORMAL.getCode().byteValue(), company.getBusinessState())){
            return ResponseData.fail("账号:"+vo.getUsername()+"营业状态无需变更。");
        }
        if (Objects.equals((byte) 0, company.getIrsBusinessState())){
            return ResponseData.fail("该企业在工商数据中已注销，无法恢复正常营业");
        }

        Byte beforeBusinessState = company.getBusinessState();
        // Passes when either match holds. For example, a mobile that differs from the account's
        // bound number but equals the main leader's phone is accepted.
        if (!isBindedMobile(vo.getUsername(), vo.getMobile()) && !Objects.equals(company.getMainLeaderTel(), vo.getMobile())) {
            return ResponseData.fail("短信验证码错误, 请重试。");
        }
        String vcodeCacheKey = VCODECACHENAME + vo.getMobile();
        String cachedCode = (String) redisClient.get(vcodeCacheKey);
        // A null code means none was sent to this mobile or it expired after five minutes; both
        // cases get the same message as a wrong code.
        if (cachedCode == null || !cachedCode.equals(vo.getSmsCode())) {
            return ResponseData.fail("短信验证码错误, 请重试。");
        }

        // The operator name is set again before the second call because Dubbo context attachments
        // are carried by the next remote invocation.
        RpcContext.getContext().setAttachment("operator_name",vo.getMobile());
        // 8 random bytes hex-encode to a 16-character password that is returned to the caller on
        // success.
        String newPassword = Encodes.hexEncode(Digests.generateSalt(8));
        int resetCode = userService.resetPassword(vo.getUsername(), newPassword);

        RpcContext.getContext().setAttachment("operator_name",vo.getMobile());
        boolean stateChanged = dcCompanyService.changeBusinessState(company.getId(), CompanyBusinessState.NORMAL.getCode().byteValue(), company.getId());

        ResetBusinessLog log = new ResetBusinessLog();
        log.setCid(company.getId());
        log.setUserId(user.getId());
        // The mobile is parsed as a number to fill the creator id of the log record.
        log.setCreateBy(Long.valueOf(vo.getMobile()));
        log.setMobile(vo.getMobile());

        // Success requires both resetCode 0 and a true state change. afterInfo then records NORMAL
        // on success, or the state read at the start when either step failed.
        log.setStatue(resetCode == 0 && stateChanged);
        log.setBeforeInfo(beforeBusinessState);
        if (log.getStatue()){
            log.setAfterInfo(CompanyBusinessState.NORMAL.getCode().byteValue());
        }else {
            log.setAfterInfo(company.getBusinessState());
        }
        businessRenewService.add(log);
        if (log.getStatue()){
            return ResponseData.success(String.format("密码已经重置为“%s”，请及时登陆系统并修改密码。",newPassword));
        }
        return ResponseData.fail("账号:"+vo.getUsername()+"恢复营业状态失败。");
    }


    /**
     * 判断是否员工基本信息已经完善
     * @param staffId
     * @return
     */
    private Boolean judgeStaffBasicInfoExistByStaffId(Long staffId){
        if (staffId == null){
            return Boolean.FALSE;
        }
        String realName = staffInfoService.getStaffBasicInfoRealNameByStaffId(staffId);
        if(StrUtil.isBlank(realName)){
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

}
