/*
 * Spring MVC controller under the admin path that serves hazard-factor-type lookups through a
 * remote Dubbo service. It provides a paged jqGrid feed and an unpaged keyword list, both returned
 * as JSON. It also renders a server-side fragment listing the protective equipment linked to the
 * given hazard ids. Each handler delegates straight to the service; the controller keeps no state
 * beyond the injected reference.
 */
package cn.belrilia.web.controller.work.shield;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.shield.L09HarmType;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldWorkRelation;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.enums.shield.ShieldCycleUnitEnum;
import cn.belrilia.modules.health.service.work.shield.IL09HarmTypeService;
import cn.belrilia.web.controller.ControllerSupport;

import com.github.pagehelper.PageInfo;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 危害因素类型控制器
 */
@Controller
@RequestMapping(value = "${adminPath}/work/shield/danger")
public class L09HarmTypeController extends ControllerSupport {
    /**
     * Remote Dubbo proxy that all three handlers call for their data.
     */
    @DubboReference
    IL09HarmTypeService dangerService;

    @RequiresPermissions("shield.view")
    @ResponseBody
    @RequestMapping(value = "listData")
    public JqGridData<L09HarmType> listData(HttpSession session, JqGridParam gparam, String keyword) {
        // The jqGrid parameters carry the paging and sorting state, and the keyword is passed to
        // the service unchanged.
        PageInfo<L09HarmType> list = dangerService.getPage(gparam, keyword);
        // Wraps the PageInfo together with the request's grid parameters into the shape the jqGrid
        // client reads.
        JqGridData<L09HarmType> data = new JqGridData<L09HarmType>(list, gparam);
        return data;
    }

    @RequiresPermissions("shield.view")
    @ResponseBody
    @RequestMapping(value = "listAll")
    public List<L09HarmType> listAll(HttpSession session, String keyword) {
        List<L09HarmType> list = dangerService.getList(keyword);
        return list;
    }


    @RequestMapping(value = "/relations", method = RequestMethod.GET)
    public String getShieldInfosByWorkId(String dangerIds,Long index, HttpSession session, ModelMap m){
        List<ShieldWorkRelation> data = dangerService.getProtectsByDangerIds(dangerIds);
        m.put("data",data);
        // Every unit enum value is supplied so the template can render cycle and count unit
        // choices without another request.
        m.put("cycleUnitEnums",ShieldCycleUnitEnum.values());
        m.put("countUnitEnums",ShieldCountUnitEnum.values());
        m.put("index",index);
        return "work/shield/equipWorkRole/equip_work_role_edit_shield";
    }
}
