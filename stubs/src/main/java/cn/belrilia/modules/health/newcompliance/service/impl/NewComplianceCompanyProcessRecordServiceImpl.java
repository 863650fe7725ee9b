// Stand-in for the back-end INewComplianceCompanyProcessRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.newcompliance.service.impl;

import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyInfo;
import cn.belrilia.modules.health.newcompliance.entity.NewComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.newcompliance.service.INewComplianceCompanyProcessRecordService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规办理过程记录 */
@Primary
@DubboService
public class NewComplianceCompanyProcessRecordServiceImpl implements INewComplianceCompanyProcessRecordService {

    /** 新增一条过程记录，企业取自合规 */
    @Override
    public void add(NewComplianceCompanyProcessRecord record) {
        NewComplianceCompanyInfo info = MemoryStore.get(NewComplianceCompanyInfo.class, record.getComplianceId());
        if (info == null) {
            throw new IllegalArgumentException("合规信息不存在");
        }
        record.setCid(info.getCid());
        MemoryStore.save(record);
    }
}
