/*
 * Serves the operate-log screens for one work item. Two handlers put the request ids into the
 * model and return a view name. The other two fetch a PageInfo page from the remote log service
 * and wrap it as jqGrid JSON.
 */
package cn.belrilia.web.controller.base.operate;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog;
import cn.belrilia.modules.health.supervise.service.operate.IWorkOperateLogService;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/base/operate/log")
public class WorkOperateLogController {

    @DubboReference
    IWorkOperateLogService workOperateLogService;

    @RequestMapping("/{workId}")
    public String dataResultEdit(ModelMap m, @PathVariable Long workId) {
        m.put("workId", workId);
        return "projectManage/operate/log";
    }

    @ResponseBody
    @RequestMapping("listData/{workId}")
    public JqGridData<WorkOperateLog> listData(JqGridParam jparam, @PathVariable Long workId) {
        // Paging and sorting come from jparam, and the path workId is passed to the service
        // alongside them.
        PageInfo<WorkOperateLog> page = workOperateLogService.getPage(jparam, workId);
        JqGridData<WorkOperateLog> data = new JqGridData<>(page, jparam);
        return data;
    }

    @RequestMapping("backReason/{workId}")
    public String backReason(ModelMap m, @PathVariable Long workId, Byte workModule) {
        m.put("workId", workId);
        m.put("workModule", workModule);
        return "projectManage/operate/backReason";
    }

    @ResponseBody
    @RequestMapping("getPageList")
    public JqGridData<WorkOperateLog> getPageList(JqGridParam jparam, Long workId, Byte workModule) {
        // Unlike listData, both ids arrive as request parameters here, and the service is also
        // given workModule.
        PageInfo<WorkOperateLog> page = workOperateLogService.getPageList(jparam, workId, workModule);
        return new JqGridData<WorkOperateLog>(page, jparam);
    }
}
