/*
 * Handles the admin home area. The index renders /home when isActualize is "true"; otherwise it
 * redirects to the check plan result page and flags whether the user still has to confirm the
 * control notice. The notice record is read through getConfNotif and confirmed through
 * sureConfNotif, which stores 1 for the current user. Logout ends the Shiro session, then
 * redirects to an external login URL, a lite platform URL or /login, chosen from per-company
 * parameters.
 */
package cn.belrilia.web.controller;

import cn.belrilia.common.annotation.Log;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.sys.SysUserTip;
import cn.belrilia.modules.health.service.sys.IParamService;
import cn.belrilia.modules.health.service.sys.ISysUserService;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Controller继承至ControllerSupport
 *
 */
@Controller
@RequestMapping(value = "${adminPath}/home")
public class HomeController extends ControllerSupport {


    @DubboReference
    IParamService paramService;
    @DubboReference
    ISysUserService sysUserService;
    private static final String FIRST_LOGIN_ATTR_KEY = "first_login_attr_key";
    /**
     *  首页
     * @param request
     * @param response
     * @param model
     */
    @RequestMapping(method = RequestMethod.GET)
    public String page_loginIndex(HttpServletRequest request,
                        HttpServletResponse response, Model model) throws Exception{
        UserUtils.getLoginStaffCompanyId();
        logger.info("首页：：{}", adminPath);
        // The notice check runs only when isActualize is not exactly "true"; a stored controlNotif
        // of 0 (confirmation stores 1) sets confNotifShow to 1 for the view.
        if(!"true".equals(isActualize)){
            SysUserTip userTip = sysUserService.getControlNotifByUserId(UserUtils.getCurrentUserId());
            if(null != userTip && userTip.getControlNotif() == 0){
                model.addAttribute("confNotifShow", 1);
            }
        }
        model.addAttribute("isActualize", isActualize);
        // This second comparison makes the /home view and the notice check mutually exclusive.
        if("true".equals(isActualize)){
            return "/home";
        }
        return "redirect:/work/hccheckplan/HcCheckPlan/getHcCheckPlanResultStatPage?tabPage=completed";
    }
    @RequestMapping("/controlnotifpage")
    public String controlnotifpage() {
        return "controlnotif";
    }
    @Log(title = "用户确认--防治责任告知",type = 21)
    @ResponseBody
    @RequestMapping(value ="/sureConfNotif",method = {RequestMethod.POST})
    public ResponseData<String> sureConfNotif() {
        logger.info("用户确认--防治责任告知");
        // Writes the value 1 against the current user's id, which is the value the index compares
        // against 0.
        sysUserService.saveControlNotif(UserUtils.getCurrentUserId(),1);
        return new ResponseData();
    }

    @ResponseBody
    @RequestMapping(value ="/getConfNotif",method = {RequestMethod.POST})
    public SysUserTip getConfNotif() {
        logger.info("获取--防治责任告知");
        SysUserTip userTip = sysUserService.getControlNotifByUserId(UserUtils.getCurrentUserId());
        // Users with no stored record get an empty SysUserTip rather than null, so the response
        // always carries an object.
        if(null == userTip){
            userTip = new SysUserTip();
        }
        return userTip;
    }

    @RequestMapping(value = "indexnew",method = {RequestMethod.GET})
    public String indexnew(HttpServletRequest request,
                                      HttpServletResponse response, Model model) throws Exception{
        return "/indexnew";
    }

    @RequestMapping(value = "/logout")
    public String logout(){
        Subject subject = UserUtils.getSubject();
        if(subject.isAuthenticated() || subject.isRemembered()){
            subject.logout();
        }

        // When isActualize is "true", the per-company parameters are never read.
        if("true".equals(isActualize)){
            return "redirect:/login";
        }

        // The company id picks which company's third_login_url and lite_platform_url apply.
        Long cid = UserUtils.getLoginStaffCompanyId();
        String third_login_url = paramService.getByKey("third_login_url",cid);
        String lite_platform_url = paramService.getByKey("lite_platform_url",cid);

        // third_login_url takes precedence over lite_platform_url: if both are set, the user goes
        // to the third-party URL, and if neither is set, to /login.
        if(StringUtils.isNotEmpty(third_login_url)){
            //从外面的平台进来的，登出时返回到外面的平台
            return"redirect:"+third_login_url;
        } else if(StringUtils.isNotEmpty(lite_platform_url)){
            //从轻量版平台进来的，登出时返回到轻量版平台
            return "redirect:" + lite_platform_url;
        }
        return "redirect:/login";
    }

}
