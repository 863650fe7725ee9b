// Stand-in for the back-end IPlanYearUploadFileService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.work.planyear.impl;

import cn.belrilia.modules.health.entity.work.planyear.PlanYearUploadFile;
import cn.belrilia.modules.health.service.work.planyear.IPlanYearUploadFileService;
import cn.belrilia.stub.MemoryStore;
import java.util.List;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class PlanYearUploadFileServiceImpl implements IPlanYearUploadFileService {

    /** 计划（或防治经费）某类附件 */
    @Override
    public List<PlanYearUploadFile> getByPlanYearId(Long planYearId, Byte type) {
        return MemoryStore.list(PlanYearUploadFile.class, f -> Objects.equals(planYearId, f.getPlanYearId()) && Objects.equals(type, f.getType()));
    }
}
