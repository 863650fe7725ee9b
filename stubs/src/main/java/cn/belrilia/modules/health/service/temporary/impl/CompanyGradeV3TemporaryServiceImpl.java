// Stand-in for the back-end ICompanyGradeV3TemporaryService (in-memory, exported in-JVM through Dubbo).
package cn.belrilia.modules.health.service.temporary.impl;

import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;
import cn.belrilia.modules.health.service.temporary.ICompanyGradeV3TemporaryService;
import cn.belrilia.modules.health.supervise.service.company.grade.impl.CompanyGradeV3RecServiceImpl;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.impl.SupervisionLawServiceImpl;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.context.annotation.Primary;

/** 企业分级（临时库）：分级与监督执法数据同正式库 */
@Primary
@DubboService
public class CompanyGradeV3TemporaryServiceImpl implements ICompanyGradeV3TemporaryService {

    /** 企业最近一次分级记录 */
    @Override
    public CompanyGradeV3Rec getGradeRecByCid(Long cid) {
        return new CompanyGradeV3RecServiceImpl().getGradeRecByCid(cid);
    }

    /** 某年监督检查次数 */
    @Override
    public Integer countSupInfoByCidAndYear(Long cid, Integer year) {
        return new SupervisionLawServiceImpl().countSupInfoByCidAndYear(cid, year);
    }

    /** 某年行政处罚次数 */
    @Override
    public Integer countLawInfoByCidAndYear(Long cid, Integer year) {
        return new SupervisionLawServiceImpl().countLawInfoByCidAndYear(cid, year);
    }
}
