/*
 * Returns, as JSON, the hazard factors for one work type in the logged-in staff member's company.
 * The work id comes from the path, and the company comes from the session user.
 */
package cn.belrilia.web.controller.tools;

import cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo;
import cn.belrilia.modules.health.service.work.harmfactor.IHarmfactorWorkService;
import cn.belrilia.web.controller.ControllerSupport;
import cn.belrilia.web.util.UserUtils;

import jakarta.servlet.http.HttpSession;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "${adminPath}/util")
public class UtilController extends ControllerSupport{

    /**
     * Remote Dubbo proxy to the hazard-factor work service.
     */
    @DubboReference
    IHarmfactorWorkService harmService;

    /**
     * 根据工种id获取危害因素
     * @param workId
     * @param session
     * @return
     */
    @ResponseBody
    @RequestMapping(value = "/harm/{workId}",method = RequestMethod.GET)
    public List<HarmfactorWorkSourceInfoVo> getHarmsByWorkId(@PathVariable Long workId, HttpSession session){
        // The company id comes from the login, not from the request, so results stay within the
        // caller's company.
        Long cid = UserUtils.getLoginStaffCompanyId();
        List<HarmfactorWorkSourceInfoVo> harms = harmService.getHarmfactorListByWork(cid, workId);
        return harms;
    }

}
