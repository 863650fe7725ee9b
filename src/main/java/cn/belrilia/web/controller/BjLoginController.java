/*
 * Renders two login pages. /login/bj shows the bj login template, and /login/bjsupervise shows
 * either the v314 or the supervise template, depending on the inherited isZjProj flag. Both
 * handlers first log out an authenticated Shiro subject and put superviseLoginUrl into the model
 * for the view. Remote services are injected as Dubbo references, two of them pinned to version
 * 1.0.0.
 */
package cn.belrilia.web.controller;

import cn.belrilia.modules.datacentre.provider.ICompanyProvideService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderService;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.company.ICompanySoftService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.sys.ISecUserRoleService;
import cn.belrilia.modules.health.service.sys.ISysThirdUserService;
import cn.belrilia.modules.health.service.sys.ISysUserLoginService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.util.UserUtils;

import com.google.code.kaptcha.Producer;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/login")
public class BjLoginController extends ControllerSupport{

    @DubboReference
    ICompanySoftService companySoftService;
    @DubboReference
    ISysUserLoginService userLoginService;
    @DubboReference
    ISysThirdUserService sysThirdUserService;
    /**
     * Pinned to service version 1.0.0, like the SMS provider reference, while the other references
     * carry no version.
     */
    @DubboReference(version = "1.0.0")
    ICompanyProvideService companyProvideService;
    @DubboReference
    ISysUserService userService;
    @DubboReference
    ICompanyService companyService;
    /**
     * Spring injection replaces the null initializer once the controller is built.
     */
    @Autowired
    Producer captchaProducer = null;
    @DubboReference
    IParamService paramService;
    @DubboReference(version = "1.0.0")
    ISMSProviderService smsProviderService;

    private static final String VCODECACHENAME = "vcodeCache";
    private static final String VCODECACHENAMERATE = "vcodeCacheRate";
    @DubboReference
    IStaffInfoService staffInfoService;
    @DubboReference
    ISecUserRoleService secUserRoleService;

    /**
     * Unlike the settings in CacheControllerSupport, these three placeholders give no default
     * value.
     */
    @Value("${platform.login.url}")
    protected String platformLoginUrl;

    @Value("${superviseLoginUrl}")
    protected String superviseLoginUrl;

    @Value("${platform.login.hour}")
    protected Integer platformLoginHour;

    @RequestMapping(value = "bj",method = {RequestMethod.GET})
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) {
        logger.info("登录页：：{}", adminPath);
        clearSession();
        model.addAttribute("superviseLoginUrl",superviseLoginUrl);
        return "login/bj/login";
    }

    /**
     * Unlike BjLogOutController, this logs out only an authenticated subject; a subject known only
     * through remember-me is left as it is.
     */
    private void clearSession() {
        Subject subject = UserUtils.getSubject();
        if (subject.isAuthenticated()) {
            subject.logout();
        }
    }

    @RequestMapping(value = "bjsupervise",method = {RequestMethod.GET})
    public String superviseLogin(HttpServletRequest request, HttpServletResponse response, Model model) {
        clearSession();
        logger.info("企业端登录页");
        model.addAttribute("superviseLoginUrl",superviseLoginUrl);
        // isZjProj is compared as a string, so only the exact value "true" selects the v314 page;
        // null or any other value falls back to /login/supervise.
        if("true".equals(isZjProj)) {
            return "/login/v314/login";
        }
        return "/login/supervise";
    }

}
