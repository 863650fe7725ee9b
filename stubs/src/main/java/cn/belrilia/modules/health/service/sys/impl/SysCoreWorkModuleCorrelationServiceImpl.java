// Stand-in for the back-end ISysCoreWorkModuleCorrelationService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.sys.impl;

import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.stub.MemoryStore;
import java.util.Date;
import java.util.Objects;
import lombok.Data;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

@Primary
@DubboService
public class SysCoreWorkModuleCorrelationServiceImpl implements ISysCoreWorkModuleCorrelationService {

    /** 核心工作在某业务（如区域）上的完成记录 */
    @Data
    public static class CoreWorkComplete implements java.io.Serializable {
        private Long id;
        private Long cid;
        private CoreWorkEnum coreWork;
        private CoreWorkEnum module;
        private Long businessId;
        private String remark;
        private Long staffId;
        private Date completeDate;
    }

    /** 标记各业务的核心工作已完成（已有记录则更新完成人与时间） */
    @Override
    public void businessComplete(CoreWorkEnum coreWork, CoreWorkEnum module, String remark, Long staffId, Long cid, Long[] businessIds) {
        for (Long businessId : businessIds == null ? new Long[0] : businessIds) {
            CoreWorkComplete row = MemoryStore.findOne(CoreWorkComplete.class, c -> Objects.equals(cid, c.getCid()) && c.getCoreWork() == coreWork
                    && c.getModule() == module && Objects.equals(businessId, c.getBusinessId()));
            row = row == null ? new CoreWorkComplete() : row;
            row.setCid(cid);
            row.setCoreWork(coreWork);
            row.setModule(module);
            row.setBusinessId(businessId);
            row.setRemark(remark);
            row.setStaffId(staffId);
            row.setCompleteDate(new Date());
            MemoryStore.save(row);
        }
    }

    /** 危害因素管理待办：检测完成后进入关联与上报 */
    @Override
    public void addHarmFactorManagerTodolistInfo(CoreWorkEnum coreWork, Long businessId, String remark, Long staffId, Long cid) {
        businessComplete(coreWork, CoreWorkEnum.harmfactorTest, remark, staffId, cid, new Long[]{businessId});
    }

    /** 第三方检测出现：记为核心工作记录 */
    @Override
    public void appearHcCheckThirdPlan(CoreWorkEnum coreWork, Long businessId, String remark, Long staffId, Long cid) {
        businessComplete(coreWork, coreWork, remark, staffId, cid, new Long[]{businessId});
    }
}
