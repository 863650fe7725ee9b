/*
 * Spring MVC interceptor that runs around each request that is not for a static resource.
 * preHandle copies configuration into the session and forwards the root path, and login visits by
 * remembered users, to the admin home. It checks the current user's binding, lets a few paths
 * through, and forwards logged-in users with no bound staff to the link-staff page unless
 * isActualize is "true". postHandle fills each returned view model with the principal, company
 * info, path, staff name and configuration flags, and stores a script version in the session.
 */
package cn.belrilia.web.interprecetors;

import cn.belrilia.common.framework.Constants;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicCommandService;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.util.AppConfigHolder;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.Date;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * 默认拦截器
 *
 */
@Component
public class DefaultWebInterceptor implements HandlerInterceptor {

    protected Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * When true, postHandle sets a new script version on every view request; defaults to false.
     */
    @Value("${devModel:false}")
    public boolean DEV_MODEL;

    /**
     * Prefix for the forward targets, such as the home and link-staff pages.
     */
    @Value("${adminPath}")
    protected String adminPath;

    public DefaultWebInterceptor() {
    }

    @DubboReference
    private IReformItemBasicCommandService itemBasicCommandService;

    /**
     * When this equals "true", the staff-binding forward is skipped.
     */
    @Value("${isActualize}")
    private String isActualize;

    @Value("${applications.url.sup}")
    private String applicationsUrlSup;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Static resource requests skip all session and login work.
        if(handler instanceof ResourceHttpRequestHandler){
            return true;
        }
        request.getSession().setAttribute("applicationsUrlSup", applicationsUrlSup);
        request.getSession().setAttribute("isActualize", isActualize);
        request.getSession().setAttribute("actualizeCompanyName", AppConfigHolder.getConfig("actualizeCompanyName"));
        String nav = request.getServletPath();

        // Collapses doubled slashes so the path checks below match; it runs once, so "//login"
        // becomes "/login" but three slashes become two.
        nav = nav.replaceAll("//", "/");
        // A bare root path is forwarded to the admin home, and returning false keeps the mapped
        // handler from running.
        if ("/".equals(nav)) {
            request.getRequestDispatcher(adminPath + "/home").forward(request, response);
            return false;
        }
        //判断是否记住了密码
        Subject subject = UserUtils.getSubject();
        // A remembered subject who opens a login path is sent to the home page instead of the
        // login form.
        if (StringUtils.contains(nav, "/login") && subject.isRemembered()) {
            request.getRequestDispatcher(adminPath + "/home").forward(request, response);
            return false;
        }
        /**  检测是否绑定登录人信息
         *
         */
        SysUser loginUser = UserUtils.getCurrentUser();
        // The binding check runs on every logged-in request, before the path exemptions below, and
        // isManager is refreshed in the session each time.
        if (loginUser != null) {
            // 校验X安管理账户与工单工具账户是否绑定
            UserUtils.hasBindInfo(loginUser);
            request.getSession().setAttribute("isManager", loginUser.getIsManger());
        }
        // Message, staff-list data, login and logout paths return true here and skip the
        // staff-binding check below.
        if (StringUtils.contains(nav, "/sys/message")) {
            return true;
        }
        // 如果当前人修改登录信息也能通过检测
        if (StringUtils.contains(nav, "/base/staff/staffInfo/listData")) {
            return true;
        }
        // 如果不是注销和登录的链接执行下面操作，否则直接返回
        if (StringUtils.contains(nav, "logout") || StringUtils.contains(nav, "/login")) {
            return true;
        } else {
            // 判断是否绑定了登录人信息，如果没有引到绑定用户页面
            if (loginUser != null) {
                Long staffId = UserUtils.getLoginStaffId();
                String staffName = UserUtils.getLoginStaffName();
                // A blank staff name counts as unbound even when a staff id exists.
                if (StringUtils.isEmpty(staffName)) staffId = null;
                if (staffId == null) {
                    // 真实环境才需要判断
                    if (!"true".equals(isActualize)) {
                        // 不是绑定用户相关页面时，转到绑定用户页面
                        if (!StringUtils.contains(nav, "/init/linkStaff") && !StringUtils.contains(nav, "/file/") &&
                                !StringUtils.contains(nav, "/init/addOrLinkStaffInfo")) {
                            String isThirdParty = request.getParameter("isThirdParty") == null ? "false" : request.getParameter("isThirdParty");
                            // The forward ends this request. Excluding the link-staff paths keeps
                            // the forwarded request from being forwarded again.
                            request.getRequestDispatcher(adminPath + "/init/linkStaff").forward(request, response);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
        if(handler instanceof ResourceHttpRequestHandler){
            return;
        }
        String nav = request.getServletPath();
        nav = nav.replaceAll("//", "/");
        // Responses without a view, such as ResponseBody handlers, get no model data or script
        // version.
        if (modelAndView == null) return;
        // In dev mode the version is the current time in milliseconds and changes on every
        // request; otherwise the fixed constant is used.
        if (DEV_MODEL) {
            request.getSession().setAttribute("javaScriptionVersion", "" + new Date().getTime());
        } else {
            request.getSession().setAttribute("javaScriptionVersion", Constants.JAVA_SCRIPT_VERSION_VALUE);
        }
        ShiroPrincipal principal = UserUtils.getPrincipal();
        // Principal and company info are added only for a logged-in principal; the remaining
        // entries go into every view.
        if (principal != null) {
            modelAndView.addObject("principal", principal);
            //获取当前通行证企业信息
            modelAndView.addObject("currentCompanyInfo", UserUtils.getCurrentCompanyFromDataCenter());
        }
        modelAndView.addObject("nav", nav);
        modelAndView.addObject("isHuadongImport", AppConfigHolder.getConfig("isHuadongImport"));
        modelAndView.addObject("loginStaffName", UserUtils.getLoginStaffName());
        modelAndView.addObject("isSharingSystem", AppConfigHolder.getConfig("isSharingSystem"));
        modelAndView.addObject("isActualize", AppConfigHolder.getConfig("isActualize"));
    }

}
