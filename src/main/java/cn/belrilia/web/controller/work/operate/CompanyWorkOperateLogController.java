/*
 * Serves the operation log of one work item. The first handler renders the log view with only the
 * workId in the model. The second returns that work's log rows as a jqGrid page built from the
 * remote service's PageInfo.
 */
package cn.belrilia.web.controller.work.operate;

import cn.belrilia.common.framework.jqgrid.JqGridData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.operate.WorkOperateLog;
import cn.belrilia.modules.health.service.work.operate.ICompanyWorkOperateLogService;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/work/operate/log")
public class CompanyWorkOperateLogController {
    
    @DubboReference
    ICompanyWorkOperateLogService companyWorkOperateLogService;
    
    @RequestMapping("/{workId}")
    public String dataResultEdit(ModelMap m, @PathVariable Long workId) {
        m.put("workId", workId);
        return "work/operate/log";
    }
    
    @ResponseBody
    @RequestMapping("listData/{workId}")
    public JqGridData<WorkOperateLog> listData(JqGridParam jparam,@PathVariable Long workId){
        // Paging and sorting come from the jqGrid parameters, and the remote service limits rows
        // to the given workId.
        PageInfo<WorkOperateLog> page = companyWorkOperateLogService.getPage(jparam, workId);
        JqGridData<WorkOperateLog> data = new JqGridData<>(page, jparam);
        return data;
    }
    
}
