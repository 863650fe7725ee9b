// Stand-in for the back-end IComplianceCompanyProcessRecordService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.compliance.service.impl;

import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyInfo;
import cn.belrilia.modules.health.compliance.entity.ComplianceCompanyProcessRecord;
import cn.belrilia.modules.health.compliance.service.IComplianceCompanyProcessRecordService;
import cn.belrilia.stub.MemoryStore;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 合规办理过程记录 */
@Primary
@DubboService
public class ComplianceCompanyProcessRecordServiceImpl implements IComplianceCompanyProcessRecordService {

    /** 新增一条过程记录，企业取自合规 */
    @Override
    public void add(ComplianceCompanyProcessRecord record) {
        ComplianceCompanyInfo info = MemoryStore.get(ComplianceCompanyInfo.class, record.getComplianceId());
        if (info == null) {
            throw new IllegalArgumentException("合规信息不存在");
        }
        record.setCid(info.getCid());
        MemoryStore.save(record);
    }
}
