// Stand-in for the back-end ICompanyGradeV3RecService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.supervise.service.company.grade.impl;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.supervise.service.company.grade.ICompanyGradeV3RecService;
import cn.belrilia.stub.MemoryStore;
import java.util.Comparator;
import java.util.Objects;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业分级记录 */
@Primary
@DubboService
public class CompanyGradeV3RecServiceImpl implements ICompanyGradeV3RecService {

    /** 企业最近一次分级记录 */
    @Override
    public CompanyGradeV3Rec getGradeRecByCid(Long cid) {
        return MemoryStore.list(CompanyGradeV3Rec.class, r -> Objects.equals(r.getCid(), cid)).stream()
                .max(Comparator.comparing(CompanyGradeV3Rec::getId)).orElse(null);
    }
}
