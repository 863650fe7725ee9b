/*
 * Shared base for the application-tool controllers. getComHarm gathers the harm-factor names
 * recorded for the logged-in staff member's company, drawing on both the area and the work-source
 * harm-factor services, so that subclasses can rank query results by them.
 */
package cn.belrilia.web.controller.apptool;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaVo;
import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorAreaService;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.dubbo.config.annotation.DubboReference;

public class AppToolBaseController extends ControllerSupport {
    @DubboReference
    private IHarmfactorAreaService harmfactorAreaService;
    @DubboReference
    private IHarmfactorWorkService harmfactorWorkService;

    /**
     * Requests page 1 with Integer.MAX_VALUE rows so each service returns every row for the
     * company in one call. The HashSet drops duplicates, so a harm listed under both an area and a
     * work source appears once.
     */
    protected Set<String> getComHarm() {
        Long cid = UserUtils.getLoginStaffCompanyId();
        JqGridParam param = new JqGridParam();
        param.setPage(1);
        param.setRows(Integer.MAX_VALUE);
        param.setCid(cid);
        List<HarmfactorAreaVo> list1 = harmfactorAreaService.pageHarmfactorArea(param, null).getList();
        List<HarmfactorWorkSourceVo> list2 = harmfactorWorkService.pageHarmfactorWork(param,false).getList();
        Set<String> harms = new HashSet<>();
        list1.forEach(vo -> {
            harms.add(vo.getHarmName());
        });
        list2.forEach(vo -> {
            harms.add(vo.getHarmName());
        });
        return harms;
    }
}
