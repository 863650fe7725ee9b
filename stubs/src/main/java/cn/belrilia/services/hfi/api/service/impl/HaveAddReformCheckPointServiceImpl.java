// Stand-in for the back-end IHaveAddReformCheckPointService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.services.hfi.api.service.impl;

import cn.belrilia.services.hfi.api.service.IHaveAddReformCheckPointService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.stream.Collectors;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 已生成整改项的检测点：整改项与其来源检测 */
@Primary
@DubboService
public class HaveAddReformCheckPointServiceImpl implements IHaveAddReformCheckPointService {

    /** 一条记录：整改项 reformId 来自检测 checkId 的检测点 */
    @Data
    public static class HaveAddReformCheckPoint implements java.io.Serializable {
        private Long id;
        private Long reformId;
        private Long checkId;
        private String checkPoint;
    }

    /** 这些整改项来源的检测（去重） */
    @Override
    public List<Long> getCheckIdsByBatchNo(List<Long> reformIds) {
        return MemoryStore.list(HaveAddReformCheckPoint.class, p -> reformIds.contains(p.getReformId())).stream()
                .map(HaveAddReformCheckPoint::getCheckId).distinct().collect(Collectors.toList());
    }
}
