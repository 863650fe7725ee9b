// Stand-in for the back-end ICheckHistoryDataService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.services.hfi.api.service.ICheckHistoryDataService;
import com.alibaba.fastjson2.JSON;
import cn.belrilia.stub.MemoryStore;
import java.util.*;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 检测数据历史快照：检测及其结果的 JSON */
@Primary
@DubboService
public class CheckHistoryDataServiceImpl implements ICheckHistoryDataService {

    /** 快照记录 */
    @lombok.Data
    public static class CheckHistoryData implements java.io.Serializable {
        private Long id;
        private Long checkId;
        private String content;
        private Date createTime;
    }

    @Override
    public void saveSnapshoot(Long checkId) {
        CheckHistoryData h = new CheckHistoryData();
        h.setCheckId(checkId);
        // Map.of rejects null values, so a missing plan is stored as an empty string; the results
        // list may be empty.
        h.setContent(JSON.toJSONString(Map.of("plan", Objects.requireNonNullElse(MemoryStore.get(cn.belrilia.services.hfi.api.entity.CheckPlan.class, checkId), ""),
                "results", MemoryStore.list(CheckResult.class, r -> Objects.equals(r.getCheckPlanId(), checkId)))));
        MemoryStore.save(h);
    }
}
