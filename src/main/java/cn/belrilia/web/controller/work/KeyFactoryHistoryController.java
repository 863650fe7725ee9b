/*
 * Serves the paged approval history of one business record as JSON. Each request hands the bound
 * search parameters and business id to a remote service, then wraps the returned page in a LayUI
 * table result.
 */
package cn.belrilia.web.controller.work;

import cn.belrilia.common.framework.database.persistence.LayUiResponseResult;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryApprovalHistory;
import cn.belrilia.modules.health.supervise.service.keyFactory.IKeyFactoryApprovalHistoryService;

import com.github.pagehelper.PageInfo;

import org.apache.dubbo.config.annotation.DubboReference;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 重点厂家审批历史
 */
@Controller
@RequestMapping("work/keyFactory/history")
public class KeyFactoryHistoryController {

    /**
     * Remote calls may run for up to 600000 ms (ten minutes). check = false lets the application
     * start even when no provider of this service is available.
     */
    @DubboReference(timeout = 600000, check = false)
    IKeyFactoryApprovalHistoryService keyFactoryApprovalHistoryService;

    @GetMapping("/listData")
    @ResponseBody
    public LayUiResponseResult<KeyFactoryApprovalHistory> listData(SearchParam param, Long businessId) {
        // businessId comes from an optional request parameter, so it reaches the service as null
        // when the client omits it.
        PageInfo<KeyFactoryApprovalHistory> keyFactoryApprovalHistoryPageInfo = keyFactoryApprovalHistoryService.listData(businessId, param);
        return new LayUiResponseResult<>(keyFactoryApprovalHistoryPageInfo);
    }

}
