/*
 * Serves a GET page that asks the remote check result service for the ionizing radiation device
 * list matching one data id and check type, then renders that list in a server-side view.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import cn.belrilia.services.hfi.api.model.result.IonizingRadiationListModel;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;
import cn.belrilia.web.controller.ControllerSupport;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * @Describe 电离辐射设备点位信息结果查看
 */
@Controller
@RequestMapping("${adminPath}/projectManage/projectHcCheckPlan/ionizing")
public class ProjectHcCheckPlanIonizingController extends ControllerSupport {

    /**
     * Dubbo-injected proxy for the remote result service; the handler below does no querying of
     * its own.
     */
    @DubboReference
    private ICheckResultPageService checkResultPageService;

    /**
     * 查询结果信息
     *
     * @param dataId 数据Id
     * @param type   检测类型
     * @return
     */
    @RequestMapping(value = "result/view", method = RequestMethod.GET)
    public String viewIonizingRadiationCheckResutlPage(Long dataId, Integer type, ModelMap m) {
        List<IonizingRadiationListModel> list = checkResultPageService.rayDeviceList(dataId, type);
        // The view reads the rows under the key list, so renaming this key means changing the
        // template as well.
        m.put("list", list);
        // This is a view name for Spring to resolve, not response body text.
        return "/work/hccheckplan/rayDeviceCheckResut";
    }
}
