/*
 * Guards pages that create work records. Before such a request runs, it checks that the user is
 * logged in and linked to a staff record, forwarding to the login or staff-linking page otherwise.
 * The check applies only when the isActualize property is "true" and isAddUrl classes the request
 * as an add; edit requests for an existing record pass straight through. When the staff belongs to
 * more than one organization, the isShowStaffOrgs request attribute is set for the page.
 */
package cn.belrilia.web.interprecetors;

import cn.belrilia.common.util.StringUtils;
import cn.belrilia.modules.health.entity.base.company.CompanyOrganization;
import cn.belrilia.modules.health.entity.sys.SysUser;
import cn.belrilia.modules.health.service.base.staff.IStaffWorkRoleService;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;

/**
 * 新增工作记录前检查登录人员的关联信息
 */
@Component
public class WorkAddInterceptor implements HandlerInterceptor {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Only the exact string "true" enables the checks.
     */
    @Value("${isActualize}")
    private String isActualize;
    @Value("${adminPath}")
    protected String adminPath;

    @DubboReference
    IStaffWorkRoleService staffWorkRoleService;

    //在请求的方法之前执行
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        // isAddUrl returns true for every path outside the three edit pages, so the checks cover
        // all other URLs as well.
        if (!isAddUrl(request)) {
            return true;
        }


        if (!"true".equals(isActualize)) {
            return true;
        }

        if (handler instanceof ResourceHttpRequestHandler) {
            return true;
        }

        SysUser loginUser = UserUtils.getCurrentUser();
        if (loginUser == null) {
            // Forwarding and then returning false stops the handler chain, so the forwarded page's
            // output becomes the response.
            request.getRequestDispatcher(adminPath+"/login").forward(request,response);
            return false;
        }

        Long staffId = UserUtils.getLoginStaffId();
        if (null == staffId) {
            // A logged-in user without a linked staff record is sent to the linking page.
            request.getRequestDispatcher(adminPath + "/init/linkStaff").forward(request, response);
            return false;
        }
        List<CompanyOrganization> staffOrgs = staffWorkRoleService.getStaffOrgByStaffId(staffId);
        // The attribute is set only for two or more organizations; none or one leaves it absent.
        if (!CollectionUtils.isEmpty(staffOrgs) && staffOrgs.size() > 1) {
            request.setAttribute("isShowStaffOrgs", true);
        }
        return true;
    }

    private boolean isAddUrl(HttpServletRequest request) {
        String nav = request.getServletPath();
        // Doubled slashes are collapsed, so "/a//work/pdmonitor/edit" still matches below.
        nav = nav.replaceAll("//", "/");
        //取编辑页面对应的记录参数
        String editParam = null;
        // These are substring matches. For example, "/work/scene/normal/edit" with inspectionId=5
        // is an edit and returns false, while the same path without the parameter counts as an
        // add.
        if (StringUtils.contains(nav, "/work/pdmonitor/edit")) {
            editParam = request.getParameter("pdId");
        } else if (StringUtils.contains(nav, "/work/scene/normal/edit")) {
            editParam = request.getParameter("inspectionId");
        } else if (StringUtils.contains(nav, "/work/reform/editUnfinished")) {
            editParam = request.getParameter("reformId");
        } else {
            // Any other path counts as an add.
            return true;
        }
        //带记录参数为编辑，否则为新增
        if (StringUtils.isNotEmpty(editParam)) {
            //编辑
            return false;
        } else {
            //新增
            return true;
        }
    }
}
