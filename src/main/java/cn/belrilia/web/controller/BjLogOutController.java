/*
 * Serves the logout page for the bj login flow. A GET to /logout/bj logs out the current Shiro
 * subject if it is authenticated or remembered, then adds the supervise login URL to the model and
 * renders the bj login template.
 */
package cn.belrilia.web.controller;

import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

@Controller
@RequestMapping(value = "/logout")
public class BjLogOutController extends ControllerSupport {

    @Value("${superviseLoginUrl}")
    protected String superviseLoginUrl;

    @RequestMapping(value = "bj",method = {RequestMethod.GET})
    public String page_loginIndex(HttpServletRequest request, HttpServletResponse response, Model model) {
        // Only logs the inherited adminPath value; it does not affect the page.
        logger.info("登录页：：{}", adminPath);
        // Logging out before rendering keeps the login page from being shown while a previous
        // session is still active.
        clearSession();
        model.addAttribute("superviseLoginUrl",superviseLoginUrl);
        return "login/bj/login";
    }

    /**
     * Authenticated subjects and remembered subjects are both logged out.
     */
    private void clearSession() {
        Subject subject = UserUtils.getSubject();
        if (subject.isAuthenticated() || subject.isRemembered()) {
            subject.logout();
        }
    }
}
